/*
 * Plays sounds through one static MediaPlayer shared by every instance; each instance is bound to
 * an Activity used for loading, error toasts and finishing checks. The Integer path stops the
 * current sound, releases the player unless the same id as the last start is requested, then
 * prefers a matching .m4a in the external cache directory over the raw resource. The list
 * overloads chain sounds by starting the next id from each completion callback. No completion
 * callback is delivered once the activity is finishing.
 */
package com.calbetor;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SoundUtil {
    private final Activity context;
    /**
     * Because the player is static, starting a sound from any instance stops whatever another
     * instance was playing.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * This is per instance while the player is static. It is set only after a successful start and
     * decides whether the stopped player is released.
     */
    private Integer lastSoundId;

    public SoundUtil(Activity context) {
        this.context = context;
    }

    /**
     * The result has the form <external cache dir>/<name>.m4a. It is null when the external cache
     * is unavailable, in which case playSong falls back to the raw resource.
     */
    private static String getPath(Activity context, String name) {
        File directory = context.getExternalCacheDir();
        if(directory == null)
            return null;

        return directory.getPath() + "/" + name + ".m4a";
    }

    private static String getPath(Activity context, int songResource) {
        return getPath(context, context.getResources().getResourceEntryName(songResource));
    }

    private Activity getContext() {
        return context;
    }

    public void playNextRandomSong4merge() {
        playSong(RandomUtil.nextSong4merge());
    }

    public void playSongAllDone(){
        playSong(com.talsara.lib.resources.R.raw.merge_acc3a);
    }

    public void playSong4fail(){
        playSong(com.talsara.lib.resources.R.raw.merge_note);
    }

    public void playSong4fail4dpad(){
        playSong(com.talsara.lib.resources.R.raw.merge_click1);
    }

    /**
     * The caller's list is consumed: the head is removed before playing and each completion plays
     * the next. The list ends empty, and no final callback is made.
     */
    public void playSong(List<Integer> soundIds) {
        if(!soundIds.isEmpty()) {
            Integer soundId = soundIds.get(0);
            soundIds.remove(0);
            playSong(soundId, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playSong(soundIds);
                }
            });
        }
    }

    /**
     * listener runs once after the last sound, or at once for an empty list, and receives the
     * static player, which may be null.
     */
    public void playSong(List<Integer> soundIds, final MediaPlayer.OnCompletionListener listener) {
        if(!soundIds.isEmpty()) {

            Integer soundId = soundIds.get(0);
            soundIds.remove(0);
            playSong(soundId, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playSong(soundIds, listener);
                }
            });
        }else {
            listener.onCompletion(mediaPlayer);
        }
    }

    public void playSong(Integer songId){
        playSong(songId, null);
    }

    /**
     * Stops any playing sound and invokes listener immediately instead of waiting for playback to
     * finish.
     */
    public synchronized void playNextSong(MediaPlayer.OnCompletionListener listener){
        if(context.isFinishing()){
            return ;
        }

        if(mediaPlayer != null && isPlaying()) {
            mediaPlayer.stop();
        }

        if(listener != null)
            listener.onCompletion(mediaPlayer);
    }

    public synchronized void playSong(Integer songId, MediaPlayer.OnCompletionListener listener) {
        if(context.isFinishing()){
            return ;
        }

        if(mediaPlayer != null){
            if(isPlaying()){
                mediaPlayer.stop();
            }


            if(songId != lastSoundId){
                SoundUtil.mediaPlayer.release();
                SoundUtil.mediaPlayer = null;
            }
        }

        // A null id only stops or releases the player and reports completion. lastSoundId is left
        // unchanged.
        if(songId == null){
            if(listener != null)
                listener.onCompletion(mediaPlayer);

            return ;
        }

        String fileName = getPath(this.getContext(), songId);

        File song = (fileName==null) ? null : new File(fileName);

        // A cached .m4a file named after the resource entry takes priority over the bundled raw
        // resource.
        if (song != null && song.exists()){
            if(mediaPlayer == null){
                SoundUtil.mediaPlayer = new MediaPlayer();

                try {
                        mediaPlayer.setDataSource(fileName);
                } catch (IOException e) {
                    showError("Failed to set data source", e);
                    return ;
                }

            }

            // prepare runs for both a new and a reused player, since a player halted by stop()
            // must be prepared again before start.
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                showError("Failed to prepare", e);
                if(listener != null)
                    listener.onCompletion(mediaPlayer);
                return ;
            }
        } else {
            if(mediaPlayer == null) {
                // MediaPlayer.create returns an already prepared player, or null on failure, so
                // this branch has no prepare(). A failure reports completion at once.
                SoundUtil.mediaPlayer = MediaPlayer.create(context, songId);
                if(mediaPlayer == null){
                    if(listener != null)
                        listener.onCompletion(mediaPlayer);
                    return ;
                }
            }
        }

        // The caller's listener is wrapped so that no callback fires after the activity begins
        // finishing.
        SoundUtil.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(SoundUtil.this.getContext().isFinishing()){
                    return ;
                }

                if(listener != null)
                    listener.onCompletion(mp);
            }
        });

        // Any exception from start is shown as a toast and reported as completion, so a chain
        // keeps moving. lastSoundId is not updated in that case.
        try {
            SoundUtil.mediaPlayer.start();
        } catch (Exception e) {
            showError("start", e);
            if(listener != null)
                listener.onCompletion(mediaPlayer);
            return;
        }

        this.lastSoundId = songId;
    }

    /**
     * This overload always releases the existing player, so nothing is reused. A missing file
     * reports completion, but failures in setDataSource, prepare or start only show a toast and do
     * not call listener.
     */
    public synchronized void playSong(String songFilePath, MediaPlayer.OnCompletionListener listener) {
        if(context.isFinishing()){
            return ;
        }

        if(mediaPlayer != null){
            if(isPlaying()){
                mediaPlayer.stop();
            }

            SoundUtil.mediaPlayer.release();
            SoundUtil.mediaPlayer = null;
        }

        File song = (songFilePath==null) ? null : new File(songFilePath);

        if (song != null && song.exists()){
            if(mediaPlayer == null){
                SoundUtil.mediaPlayer = new MediaPlayer();

                try {
                    mediaPlayer.setDataSource(songFilePath);
                } catch (IOException e) {
                    showError("Failed to set data source", e);
                    return ;
                }

            }

            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                showError("Failed to prepare", e);
                return ;
            }

            SoundUtil.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(SoundUtil.this.getContext().isFinishing()){
                        return ;
                    }

                    if(listener != null)
                        listener.onCompletion(mp);
                }
            });

            try {
                SoundUtil.mediaPlayer.start();
            } catch (Exception e) {
                showError("start", e);
            }
        } else {
            if(listener != null)
                listener.onCompletion(mediaPlayer);
        }
    }

    /**
     * The toast text joins the given message and the exception's message with a colon.
     */
    private void showError(String message, Exception e) {
        Toast.makeText(getContext(),message + ":" + e.getMessage(),Toast.LENGTH_SHORT).show();
    }

    /**
     * The player is stopped but not released, so it remains until the next playSong call replaces
     * or reuses it.
     */
    public void stop() {
        if(isPlaying()){
            mediaPlayer.stop();
        }
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException on a released or uninitialised player.
     * That case is swallowed and reported as false.
     */
    public boolean isPlaying() {
        boolean result = false;

        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                result = true;
            }

        } catch (IllegalStateException e){

        }
        return result;
    }
}
