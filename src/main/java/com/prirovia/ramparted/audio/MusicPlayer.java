package com.prirovia.ramparted.audio;

import com.badlogic.gdx.audio.Music;
import com.prirovia.ramparted.LibGDXGame;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Plays the title track on a loop in the menus and a shuffled playlist of all songs in matches.
 * While disabled nothing starts; disabling pauses the current track, and startMusic after
 * enabling again resumes it. stopMusic forgets the current track, so the next startMusic begins a
 * freshly shuffled playlist.
 */
public class MusicPlayer {
    private final LibGDXGame libGDXGame;
    private final Random random;
    private boolean enabled;

    /**
     * The track playing or paused, or null after stopMusic.
     */
    private Music currentMusic;
    /**
     * Null while the title track plays or nothing does.
     */
    private List<MusicType> playlist;
    private int playlistIndex;

    public MusicPlayer(LibGDXGame libGDXGame, Random random) {
        this.enabled = true;
        this.libGDXGame = libGDXGame;
        this.random = random;
    }

    public void enableMusic() {
        this.enabled = true;
    }

    /**
     * Silences the current track at once. It is paused, not forgotten.
     */
    public void disableMusic() {
        this.enabled = false;
        if (currentMusic != null) {
            currentMusic.pause();
        }
    }

    /**
     * Resumes the current track, or starts a new shuffled playlist when there is none. Does
     * nothing while disabled.
     */
    public void startMusic() {
        if (!enabled) {
            return;
        }

        if (currentMusic == null) {
            startPlaylist();
        } else if (!currentMusic.isPlaying()) {
            currentMusic.play();
        }
    }

    public void stopMusic() {
        if (currentMusic != null) {
            currentMusic.stop();
        }
        currentMusic = null;
        playlist = null;
    }

    /**
     * Loops the title track. If it is already playing it carries on, so moving between menus does
     * not restart it.
     */
    public void playTitle() {
        if (!enabled) {
            return;
        }

        Music title = libGDXGame.music.get(MusicType.getTitleTrack());
        if (currentMusic == title && title.isPlaying()) {
            return;
        }

        stopMusic();
        currentMusic = title;
        title.setOnCompletionListener(null);
        title.setLooping(true);
        title.play();
    }

    /**
     * Moves on to the next song of the playlist, or starts one if the title track was playing.
     */
    public void skipTrack() {
        if (!enabled) {
            return;
        }

        if (playlist == null) {
            stopMusic();
            startPlaylist();
        } else {
            currentMusic.stop();
            playlistIndex++;
            playCurrentSong();
        }
    }

    private void startPlaylist() {
        playlist = MusicType.getSongs();
        Collections.shuffle(playlist, random);
        playlistIndex = 0;
        playCurrentSong();
    }

    /**
     * Past the end of the playlist it is shuffled again and starts over.
     */
    private void playCurrentSong() {
        if (playlistIndex >= playlist.size()) {
            Collections.shuffle(playlist, random);
            playlistIndex = 0;
        }

        final Music song = libGDXGame.music.get(playlist.get(playlistIndex));
        currentMusic = song;
        song.setLooping(false);
        song.setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                // A song stopped or replaced in the meantime does not advance the playlist.
                if (currentMusic == song && playlist != null) {
                    playlistIndex++;
                    playCurrentSong();
                }
            }
        });
        song.play();
    }
}
