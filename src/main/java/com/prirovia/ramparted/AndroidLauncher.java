/*
 * Android entry activity: it builds a full-screen FrameLayout that holds the libGDX game view with
 * a splash image stacked above it. It picks an in-app purchase resolver from the game's app store
 * id, and removes the splash when the game calls its OnLoadListener.
 */
package com.prirovia.ramparted;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.prirovia.ramparted.gdxpay.PlatformType;
import com.savegame.SavesRestoringPortable;

import java.io.IOException;
import java.io.InputStream;

public class AndroidLauncher extends AndroidApplication
{

    private FrameLayout baseLayout;
    private ImageView loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        SavesRestoringPortable.DoSmth(this);
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        //No status bar
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        // Fullscreen flags are set before setContentView at the end of onCreate, because
        // requestWindowFeature only works before content is added.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );

        baseLayout = new FrameLayout(this);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        baseLayout.setLayoutParams(frameParams);

        // Order matters: the game view is added first and the splash second, so the splash is the
        // top child of the FrameLayout and covers the game while it loads.
        createGameView(config);
        createLoadingImage();
        setContentView(baseLayout);
    }

    private void createLoadingImage()
    {
        //Show the splash image while the game loads
        try
        {
            // If opening or closing the asset throws, addView is never reached, so no splash shows
            // and the game view is visible at once.
            loadingImage = new ImageView(this);
            InputStream splash = getAssets().open("splash_image.png");
            Drawable drawable = Drawable.createFromStream( splash, null);
            splash.close();
            loadingImage.setImageDrawable(drawable);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // FIT_XY stretches the splash over the whole screen without keeping its aspect ratio.
            loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
            loadingImage.setLayoutParams(imageParams);
            baseLayout.addView(loadingImage);
        }
        catch (IOException e) {}
    }

    private void createGameView(AndroidApplicationConfiguration cfg)
    {
        OnLoadListener listener = new OnLoadListener()
        {
            @Override
            public void onLoad()
            {
                // Android views may only be changed on the UI thread, so the removal is posted
                // there whichever thread calls onLoad.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        baseLayout.removeView(loadingImage);
                    }
                });
            }
        };

        LibGDXGame gameObject = new LibGDXGame(new AndroidPlatform(), listener, new AndroidOpenLinkPlatform());

        // Purchase handling for the current app store
        if (gameObject.getAppStore() == PlatformType.APPSTORE_OUYA.id)
        {
            gameObject.setPlatformResolver(new OUYAResolver(gameObject));
        }
        else if (gameObject.getAppStore() == PlatformType.APPSTORE_GOOGLE.id)
        {
            gameObject.setPlatformResolver(new GooglePlayResolver(gameObject));
        }

        // Only the OUYA and Google Play store ids set a resolver here; installIAP is then called
        // on whatever getPlatformResolver returns.
        gameObject.getPlatformResolver().installIAP();

        // Set up gameview
        View gameView = initializeForView(gameObject, cfg);
        // initializeForView returns the game as a plain View instead of making it the content, so
        // it can share the FrameLayout with the splash.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        gameView.setLayoutParams(params);
        baseLayout.addView(gameView);
    }
}
