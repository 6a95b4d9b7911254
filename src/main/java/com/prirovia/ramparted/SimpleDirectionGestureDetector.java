package com.prirovia.ramparted;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Reports flings as one of four directions and forwards taps, in screen coordinates. It answers
 * false to both, so the processors after it in the input multiplexer still see the touch.
 */
public class SimpleDirectionGestureDetector extends GestureDetector {

    public interface DirectionListener {
        void onLeft();

        void onRight();

        void onUp();

        void onDown();

        void singleTap(float x, float y);
    }

    public SimpleDirectionGestureDetector(DirectionListener directionListener) {
        super(new DirectionGestureListener(directionListener));
    }

    private static class DirectionGestureListener extends GestureAdapter {
        private final DirectionListener directionListener;

        DirectionGestureListener(DirectionListener directionListener) {
            this.directionListener = directionListener;
        }

        /**
         * Every tap is forwarded, including the later taps of a quick series, so rapid taps are
         * not lost.
         */
        @Override
        public boolean tap(float x, float y, int count, int button) {
            directionListener.singleTap(x, y);
            return false;
        }

        /**
         * The stronger axis decides. Screen y points down, so a positive velocityY is a downward
         * fling.
         */
        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX > 0) {
                    directionListener.onRight();
                } else {
                    directionListener.onLeft();
                }
            } else {
                if (velocityY > 0) {
                    directionListener.onDown();
                } else {
                    directionListener.onUp();
                }
            }
            return false;
        }
    }
}
