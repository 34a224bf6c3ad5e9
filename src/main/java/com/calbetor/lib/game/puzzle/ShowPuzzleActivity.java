/*
 * Runs one puzzle round: the original image at index position in the application configuration is
 * split by ImageSplitter into a noise background and a list of pieces, and the piece at index 0 of
 * that list is shown for the player to move. A piece moves either by dragging, which ends in
 * touchReleased, or by D-pad keys and joystick motion, which end in dpadReleased. Both measure how
 * far the piece is from the spot it was cut from. Within the configured maximum distance its
 * pixels are painted into the noise bitmap and the next piece is shown; otherwise a failure sound
 * plays. When the splitter reports it is finished, a scaled preview of another image is shown, and
 * clicking it restarts the round through showMe.
 */
package com.calbetor.lib.game.puzzle;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbetor.R;
import com.calbetor.RandomUtil;
import com.calbetor.ResourceUtil;
import com.calbetor.SoundUtil;
import com.calbetor.app.FullscreenActivity;
import com.calbetor.tv.Dpad;

import java.math.BigDecimal;
import java.util.Date;

public class ShowPuzzleActivity extends FullscreenActivity {
    private final Dpad mDpad = new Dpad();
    /**
     * Earliest wall-clock time in milliseconds at which dpadReleased acts again; starting at 0
     * lets the first event through.
     */
    private long nextTime = 0;
    private Configuration4OriginalImage configuration4OriginalImage;
    /**
     * Index into the original images list, also fed to RandomUtil when the next image is picked.
     */
    private int position;
    /**
     * The noise image view; its top and left are the reference point for every distance check.
     */
    private ImageView mainImageView;
    private DragFrameLayout main_show_puzzle;
    private ImageSplitter imageSplitter;
    private SoundUtil soundUtil;
    private PositionOracle positionOracle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras the first image, index 0, is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
        } else {
            position = 0;
        }
        configuration4OriginalImage = Configuration4Application.getInstance().getOriginalImages().get(position);
        setContentView(R.layout.activity_show_puzzle);
        main_show_puzzle = findViewById(R.id.main_show_puzzle);
        // The drag layout gets this activity before any piece exists, so it can reach it once a
        // piece is added.
        main_show_puzzle.parentActivity = this;
        soundUtil = new SoundUtil(this);
        // Must exist before showMe, which hands it to ImageSplitter and uses it to place every
        // view.
        positionOracle = new PositionOracle(this);
        showMe();
    }


    @Override
    public String getAddMobId() {
        return this.getResources().getString(R.string.video4puzzle);
    }

    /**
     * Each call clears every child and re-splits configuration4OriginalImage. Views added at index
     * 0 end in reverse order, so the child order is noise, home, ad, and then the piece, which is
     * appended last.
     */
    public void showMe() {
        main_show_puzzle.removeAllViews();
        imageSplitter = new ImageSplitter(main_show_puzzle.getResources(), configuration4OriginalImage, positionOracle);
        imageSplitter.splitImage();
        addAddMob();
        showHome();
        showNoise();
        showNextPuzzlePart();
        initRewardedVideoAd();
    }

    private void addAddMob() {
        View myView = LinearLayout.inflate(this, R.layout.suggest_view_add2, null);
        // Fixed 100 by 100 pixel size, not dp.
        CascadeLayout.LayoutParams layoutParams = new CascadeLayout.LayoutParams(100, 100);
        layoutParams.topLeftPosition = positionOracle.getPosition4AddMob(myView);
        myView.setId(R.id.showAddMobWidget);
        myView.setLayoutParams(layoutParams);
        myView.setBackgroundResource(R.drawable.ic_shop_selector);
        myView.setFocusable(false);
        main_show_puzzle.addView(myView, 0);
    }

    private void showNoise() {
        // The view is exactly as large as the noise bitmap, so an offset inside the bitmap equals
        // an offset from the view's top-left corner.
        CascadeLayout.LayoutParams layoutParams = new CascadeLayout.LayoutParams(imageSplitter.getNoiseBitmap().getWidth(), imageSplitter.getNoiseBitmap().getHeight());
        layoutParams.topLeftPosition = positionOracle.getPosition4noiseImage(imageSplitter.getNoiseBitmap());
        mainImageView = new ImageView(this);
        mainImageView.setId(R.id.imageView4original);
        mainImageView.setLayoutParams(layoutParams);
        mainImageView.setImageBitmap(imageSplitter.getNoiseBitmap());
        main_show_puzzle.addView(mainImageView, 0);
    }

    private void showHome() {
        int width = ResourceUtil.dpToPx(getResources(), 24);
        int height = ResourceUtil.dpToPx(getResources(), 24);
        CascadeLayout.LayoutParams layoutParams = new CascadeLayout.LayoutParams(width, height);
        // The top-left is set to (width, height), which leaves a 24 dp margin from the corner on
        // both axes.
        layoutParams.topLeftPosition = new Point(width, height);
        ImageView myView = new ImageView(this);
        myView.setId(R.id.homeButton);
        myView.setLayoutParams(layoutParams);
        myView.setBackgroundResource(R.drawable.ic_home_selector_24dp);
        myView.setFocusable(false);
        myView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startHomeClass();
            }
        });
        main_show_puzzle.addView(myView, 0);
    }

    /**
     * Precondition: the split list is not empty, or get(0) throws; showMe calls this straight
     * after splitImage.
     */
    protected void showNextPuzzlePart() {
        soundUtil.playNextRandomSong4merge();
        ImageView imageView4next = new ImageView(this);
        imageView4next.setId(R.id.imageView4next);
        Configuration4SpliitedImage conf = imageSplitter.getSplittedImages().get(0);
        Bitmap bitmap = conf.bitmap;
        imageView4next.setImageBitmap(bitmap);
        CascadeLayout.LayoutParams layoutParams = new CascadeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.topLeftPosition = positionOracle.getPosition4nextImage(bitmap);
        imageView4next.setLayoutParams(layoutParams);
        main_show_puzzle.addView(imageView4next);
        // Registering with the drag layout makes the piece draggable, and focusing it keeps D-pad
        // focus on the piece.
        main_show_puzzle.addDragView(imageView4next);
        imageView4next.setFocusable(true);
        imageView4next.requestFocus();
    }

    protected void showSelectNextPuzzle() {
        soundUtil.playSongAllDone();
        ImageView imageView4selectnext = new ImageView(this);
        imageView4selectnext.setId(R.id.imageView4selectnext);
        // The new image replaces configuration4OriginalImage, which the click handler's showMe
        // then splits. position follows it, so the next pick can avoid it.
        position = RandomUtil.getNextRandom(position, Configuration4Application.getInstance().getOriginalImages().size());
        configuration4OriginalImage = Configuration4Application.getInstance().getOriginalImages().get(position);
        Bitmap bitmap = ResourceUtil.loadBitmap(main_show_puzzle.getResources(), configuration4OriginalImage.iconId);
        // Final scale is the splitter's scale times the configured factor, for example 0.5 × 0.4 =
        // 0.2 of the icon's size.
        BigDecimal scalling = imageSplitter.getScalling().multiply(Configuration4Application.getInstance().getScalling4nextPuzzle());

        Bitmap scalledBitmap = ResourceUtil.createScaledBitmap(bitmap, scalling);
        imageView4selectnext.setImageBitmap(scalledBitmap);
        CascadeLayout.LayoutParams layoutParams = new CascadeLayout.LayoutParams(scalledBitmap.getWidth(), scalledBitmap.getHeight());
        layoutParams.topLeftPosition = positionOracle.getPosition4nextImage(scalledBitmap);
        imageView4selectnext.setLayoutParams(layoutParams);
        main_show_puzzle.addView(imageView4selectnext);
        imageView4selectnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMe();
            }
        });
        imageView4selectnext.setFocusable(true);
        imageView4selectnext.requestFocus();
    }

    public void touchReleased(ImageView imageView4next) {
        // After the last merge there is no piece left to measure.
        if (imageSplitter.getSplittedImages().isEmpty()) {
            return;
        }
        Configuration4SpliitedImage conf = imageSplitter.getSplittedImages().get(0);
        // dy is zero when the piece's top equals the noise top plus offsetTop. Example: noise top
        // 100, offsetTop 50, piece top 140 gives dy = 10. With dx = 0 the distance is 10, which
        // merges only if maxDistance exceeds 10.
        int dy = mainImageView.getTop() - imageView4next.getTop() + conf.offsetTop;
        int dx = mainImageView.getLeft() - imageView4next.getLeft() + conf.offsetLeft;
        // The cast truncates, so a distance of 10.9 is compared as 10.
        if ((int) Math.sqrt(dy * dy + dx * dx) < Configuration4Application.getInstance().getMaxDistance()) {
            actionOnMergeOK(imageView4next, conf);
        } else {
            actionOnMergeFail();
        }
    }

    private void dpadReleased(int keycode) {
        // ignore dpad events arriving faster than every 400 ms
        long now = new Date().getTime();
        if (now < nextTime) {
            return;
        }
        // The window is set before the later guards, so an event that is dropped by them still
        // blocks the next 400 ms.
        nextTime = now + 400;
        if (imageSplitter.getSplittedImages().isEmpty()) {
            return;
        }
        ImageView imageView4next = findViewById(R.id.imageView4next);
        if (imageView4next == null) {
            return;
        }
        // The Point is changed in place inside the piece's layout params, so the move shows on the
        // next layout.
        CascadeLayout.LayoutParams layoutParams = (CascadeLayout.LayoutParams) imageView4next.getLayoutParams();
        int step = Configuration4Application.getInstance().getStep4KeycodeDpad(this);
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                layoutParams.topLeftPosition.y = layoutParams.topLeftPosition.y - step;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                layoutParams.topLeftPosition.x = layoutParams.topLeftPosition.x - step;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                layoutParams.topLeftPosition.x = layoutParams.topLeftPosition.x + step;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                layoutParams.topLeftPosition.y = layoutParams.topLeftPosition.y + step;
                break;

            // Diagonal codes shift both axes by one step each.
            case KeyEvent.KEYCODE_DPAD_UP_LEFT:
                layoutParams.topLeftPosition.x = layoutParams.topLeftPosition.x - step;
                layoutParams.topLeftPosition.y = layoutParams.topLeftPosition.y - step;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
                layoutParams.topLeftPosition.x = layoutParams.topLeftPosition.x - step;
                layoutParams.topLeftPosition.y = layoutParams.topLeftPosition.y + step;
                break;
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
                layoutParams.topLeftPosition.x = layoutParams.topLeftPosition.x + step;
                layoutParams.topLeftPosition.y = layoutParams.topLeftPosition.y - step;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT:
                layoutParams.topLeftPosition.x = layoutParams.topLeftPosition.x + step;
                layoutParams.topLeftPosition.y = layoutParams.topLeftPosition.y + step;
                break;
        }
        // Clamping happens before the distance check, so the merge test uses the position that can
        // actually be shown.
        validateNewPosition(layoutParams);
        Configuration4SpliitedImage conf = imageSplitter.getSplittedImages().get(0);
        // The piece is measured at its new position; it is laid out there only by the next layout pass.
        int dy = mainImageView.getTop() - layoutParams.topLeftPosition.y + conf.offsetTop;
        int dx = mainImageView.getLeft() - layoutParams.topLeftPosition.x + conf.offsetLeft;
        if ((int) Math.sqrt(dy * dy + dx * dx) < Configuration4Application.getInstance().getMaxDistance()) {
            actionOnMergeOK(imageView4next, conf);
        } else {
            actionOnMergeFail4dpad();
            // Only the failure path relayouts here. On success the piece is removed, and the
            // posted runnable lays out the new one.
            main_show_puzzle.requestLayout();
            main_show_puzzle.invalidate();
        }
    }

    protected ImageSplitter getImageSplitter() {
        return imageSplitter;
    }

    private void actionOnMergeFail() {
        soundUtil.playSong4fail();
    }

    private void actionOnMergeFail4dpad() {
        soundUtil.playSong4fail4dpad();
    }

    /**
     * Callers pass the piece at index 0, so conf and get(0) are the same entry. Each pixel lands
     * at its offset in the noise bitmap. Android's setPixel throws if that bitmap is immutable or
     * a coordinate falls outside it.
     */
    protected void actionOnMergeOK(ImageView imageView4next, Configuration4SpliitedImage conf) {
        main_show_puzzle.removeView(imageView4next);
        Bitmap bitmap = imageSplitter.getSplittedImages().get(0).bitmap;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                imageSplitter.getNoiseBitmap().setPixel(conf.offsetLeft + x, conf.offsetTop + y, bitmap.getPixel(x, y));
            }
        }
        // The splitter is told about the merge, and its isFinished answer decides the next step.
        imageSplitter.merged(conf);
        // Posting defers the next piece or the preview until after the current touch or key
        // handling has returned.
        main_show_puzzle.post(new Runnable() {
            public void run() {
                if (imageSplitter.isFinished()) {
                    showSelectNextPuzzle();
                } else {
                    showNextPuzzlePart();
                    main_show_puzzle.requestLayout();
                    main_show_puzzle.invalidate();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, so both key-down and key-up reach dpadReleased, and the
        // 400 ms gate drops whichever falls inside the window.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP_LEFT:
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT: {
                dpadReleased(event.getKeyCode());
                // Returning true consumes the key, so the framework does not also move focus away
                // from the piece.
                return true;
            }
            default: {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    /**
     * The lower bound is 0 and the upper bound is screen size minus the piece size. Example:
     * screen width 1920, piece width 300, x 1700 becomes 1620. Because the upper clamp runs
     * second, a piece wider than the screen ends with a negative x.
     */
    private void validateNewPosition(CascadeLayout.LayoutParams layoutParams) {
        if (layoutParams.topLeftPosition.x < 0) {
            layoutParams.topLeftPosition.x = 0;
        }
        if (layoutParams.topLeftPosition.y < 0) {
            layoutParams.topLeftPosition.y = 0;
        }
        Point screenSize = Configuration4Application.getInstance().getDisplaySize(this);
        if (layoutParams.topLeftPosition.x > screenSize.x - layoutParams.width) {
            layoutParams.topLeftPosition.x = screenSize.x - layoutParams.width;
        }
        if (layoutParams.topLeftPosition.y > screenSize.y - layoutParams.height) {
            layoutParams.topLeftPosition.y = screenSize.y - layoutParams.height;
        }
    }

    /**
     * Only four directions are mapped, each to the matching key code, so joystick and keys share
     * dpadReleased and its throttle.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // direction codes from Dpad: 0 up, 1 left, 2 right, 3 down
        switch (mDpad.getDirectionPressed(event)) {
            case Dpad.LEFT: {
                dpadReleased(KeyEvent.KEYCODE_DPAD_LEFT);
                return true;
            }
            case Dpad.RIGHT:
                dpadReleased(KeyEvent.KEYCODE_DPAD_RIGHT);
                return true;
            case Dpad.UP:
                dpadReleased(KeyEvent.KEYCODE_DPAD_UP);
                return true;
            case Dpad.DOWN:
                dpadReleased(KeyEvent.KEYCODE_DPAD_DOWN);
                return true;
            default:
                return super.onGenericMotionEvent(event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // soundUtil is assigned only in onCreate, so it is checked before stopping.
        if (soundUtil != null) {
            soundUtil.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sound stops on pause as well as on stop; with this check it does not matter which of the
        // two runs first.
        if (soundUtil != null) {
            soundUtil.stop();
        }
    }
}
