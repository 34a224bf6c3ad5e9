/*
 * Shows the game board as a grid of image views and turns taps and timed pulses into moves on a
 * MazeRunnerGame. onCreate builds the first level once the grid is laid out, and drawLevel then
 * rebuilds every view from the board on the UI thread. A tap goes to consumeEvent, and clearing a
 * same-colour area starts a chain of 400 ms timer steps: move the player and vacuum, then either
 * finish the level or refill and resume. On animated levels a pulse fires 3 s after the last
 * accepted event and advances the board. Clicks, timer tasks and redraws share the activity's
 * monitor, and board versions let stale pulses be dropped.
 */
package com.talsara.lib.mazerunner.model;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetor.SoundUtil;
import com.calbetor.app.FullscreenActivity;
import com.talsara.lib.citris.R;
import com.talsara.lib.mazerunner.model.event.ColorBlockClickEvent;
import com.talsara.lib.mazerunner.model.event.GameEvent;
import com.talsara.lib.mazerunner.model.event.GameEventType;
import com.talsara.lib.mazerunner.model.event.PulsEvent;
import com.talsara.lib.mazerunner.model.items.Cell;
import com.talsara.lib.mazerunner.model.items.ColorBlock;
import com.talsara.lib.mazerunner.model.items.ColorBlockTypeEnum;
import com.talsara.lib.mazerunner.model.items.Player;
import com.talsara.lib.mazerunner.model.items.StaticObject;
import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import java.util.Timer;
import java.util.TimerTask;

public class MazeRunnerActivity extends FullscreenActivity {

    private GridLayout gridLayout;
    private MazeRunnerGame mazeRunnerGame;
    /**
     * Runs the delayed steps after a click and between levels; it is created once the first level
     * is drawn and cancelled in onDestroy.
     */
    private Timer timerAnimation;
    /**
     * Holds at most one pending pulse; scheduleNextPulse replaces it with a fresh Timer each time,
     * because a cancelled Timer accepts no new tasks.
     */
    private Timer timerPulse;
    private ResourceUtil resourceUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maze_runner);
        gridLayout = findViewById(R.id.gridLayout);
        new SoundUtil(this);
        resourceUtil = new ResourceUtil(this);
        mazeRunnerGame = new MazeRunnerGame();
        mazeRunnerGame.setPrefs(getSharedPreferences("RunnerGame", MODE_PRIVATE));

        // Posted so the first level is built and drawn on the UI thread after the layout is
        // attached.
        gridLayout.post(new Runnable(){
            @Override
            public void run() {
                // With no board yet, nextLevel builds the one for the level loaded from
                // preferences in setPrefs.
                if (getMazeRunnerGame().getBoard() == null) {
                    nextLevel();
                }
                drawLevel();
                timerAnimation = new Timer();
                // Only animated levels pulse; on other levels the board changes only through taps.
                if (getMazeRunnerGame().getBoard().getLevel().isAnimated()) {

                    scheduleNextPulse();
                                }

            }
        });
    }

    /**
     * Cancels both timers under the event lock. A timer task already waiting for the lock finds
     * the activity destroyed and does nothing.
     */
    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        if (timerAnimation != null) {
            timerAnimation.cancel();
        }
        stopPulse();
    }

    @Override
    public String getAddMobId() {
        return getResources().getString(R.string.citris_video);
    }

    private MazeRunnerGame getMazeRunnerGame() {
        return mazeRunnerGame;
    }

    /**
     * Rebuilds every child view from scratch, holding the event lock so the board does not change
     * while it is read. Column and row counts and the cell width are set first, because each new
     * view reads resourceUtil.getWidth().
     */
    private void drawLevel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (MazeRunnerActivity.this) {
                    gridLayout.removeAllViews();
                    gridLayout.setColumnCount(getMazeRunnerGame().getBoard().getLevel().getMaxColumn());
                    gridLayout.setRowCount(getMazeRunnerGame().getBoard().getLevel().getMaxRow());
                    resourceUtil.calculatewidth(getMazeRunnerGame());
                    ((TextView) findViewById(R.id.currentLevel)).setText(String.valueOf(getMazeRunnerGame().getCurrentLevel()));
                    // Children are added row by row, left to right, matching a grid that fills
                    // across each row.
                    for (int row = 0; row < getMazeRunnerGame().getBoard().getLevel().getMaxRow(); row++) {
                        for (int column = 0; column < getMazeRunnerGame().getBoard().getLevel().getMaxColumn(); column++) {
                            drawGameObject(new Position(column, row));
                        }
                    }
                    // The player view carries a fixed id, so this lookup finds it and gives it
                    // focus after each rebuild.
                    View item = findViewById(R.id.imageView4player);
                    if (item != null) {
                        item.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Draws the one object that wins at this position: colour block first, then player, then
     * static object, then cell, otherwise a blank square. A colour block with no piece type adds
     * no view.
     */
    private void drawGameObject(Position position) {
        ColorBlock colorBlock = getMazeRunnerGame().getBoard().getColorBlock(position);
        StaticObject staticObject = getMazeRunnerGame().getBoard().getStaticObject(position);
        Cell cell = getMazeRunnerGame().getBoard().getCell(position);
        Player player = getMazeRunnerGame().getBoard().getPlayer(position);

        if (colorBlock != null) {
            if (colorBlock.getPieceType() != null) {
                drawColorBlock(position, colorBlock);
            }
        } else if (player != null) {
            drawPlayer(position, player);
        } else if (staticObject != null) {
            drawStaticObject(position, staticObject);
        } else if (cell != null) {
            drawCell(position, cell);
        } else {
            drawEmptyItem(position);
        }
    }

    private void drawEmptyItem(Position position) {
        gridLayout.addView(createEmptyItem(position));
    }

    /**
     * Cells and empty positions both get a blank square of cell size, so the grid keeps its
     * spacing.
     */
    private ImageView createEmptyItem(final Position position) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceUtil.getWidth(), resourceUtil.getWidth());
        imageView.setLayoutParams(params);
        return imageView;
    }

    private void drawCell(Position position, Cell cell) {
        gridLayout.addView(createImageView4cell(position, cell));
    }

    private void drawColorBlock(final Position position, final ColorBlock colorBlock) {
        // On animated levels the block is wrapped so that a direction arrow can sit on top of it.
        if (getMazeRunnerGame().getBoard().getLevel().isAnimated()) {
            gridLayout.addView(createCompositeView4colorBlock(position, colorBlock));
        } else {
            gridLayout.addView(createImageView4colorBlock(position, colorBlock));
        }
    }

    private void drawStaticObject(Position position, StaticObject staticObject) {
        gridLayout.addView(createImageView4StaticObject(position, staticObject));
    }

    private ImageView createImageView4StaticObject(final Position position, final StaticObject staticObject) {
        final ImageView imageView = new ImageView(this);
        // An animated object's drawable goes to the background and is started there; the resource
        // must be an AnimationDrawable or the cast fails.
        if (staticObject.isAnimated()) {
            int icon = ColorBlockResolver.getStaticObject(staticObject);
            imageView.setBackgroundResource(icon);
            AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
            animation.start();
        } else {
            imageView.setImageResource(ColorBlockResolver.getStaticObject(staticObject));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceUtil.getWidth(), resourceUtil.getWidth());
        imageView.setLayoutParams(params);
        return imageView;
    }

    private void drawPlayer(Position position, Player player) {
        gridLayout.addView(createItemView4Player(position, player));
    }

    private ImageView createItemView4Player(final Position position, final Player player) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_player);
        imageView.setId(R.id.imageView4player);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceUtil.getWidth(), resourceUtil.getWidth());
        imageView.setLayoutParams(params);
        imageView.setFocusable(true);
        return imageView;
    }


    private ImageView createImageView4cell(Position position, Cell cell) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceUtil.getWidth(), resourceUtil.getWidth());
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Stacks the block image and, when an animation moves this row or column, an arrow over it.
     */
    private RelativeLayout createCompositeView4colorBlock(Position position, ColorBlock colorBlock) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.addView(createImageView4colorBlock(position, colorBlock));

        Integer arrowResource = getArrow(position);
        if (arrowResource != null) {
            relativeLayout.addView(createImageView4arrow(arrowResource));
        }

        return relativeLayout;
    }

    private ImageView createImageView4arrow(Integer arrowResource) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(arrowResource);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceUtil.getWidth(), resourceUtil.getWidth());
        imageView.setLayoutParams(params);
        imageView.setFocusable(true);
        return imageView;
    }

    /**
     * Returns the arrow for the first animation that moves this position: row animations match on
     * the row and column animations on the column, both through order. Example: a ROW_LEFT
     * animation with order 2 gives a left chevron to every block in row 2. Returns null when no
     * animation matches.
     */
    private Integer getArrow(Position position) {
        for (MazeAnimation mazeAnimation : getMazeRunnerGame().getBoard().getLevel().getAnimations()) {
            if (MazeAnimationType.ROW_RIGHT == mazeAnimation.getMazeAnimationType() && mazeAnimation.order == position.getRow()) {
                return R.drawable.ic_chevron_right_white_24dp;
            } else if (MazeAnimationType.ROW_LEFT == mazeAnimation.getMazeAnimationType() && mazeAnimation.order == position.getRow()) {
                return R.drawable.ic_chevron_left_white_24dp;
            } else if (MazeAnimationType.COLUMN_UP == mazeAnimation.getMazeAnimationType() && mazeAnimation.order == position.getColumn()) {
                return R.drawable.ic_keyboard_arrow_up_white_24dp;
            } else if (MazeAnimationType.COLUMN_DOWN == mazeAnimation.getMazeAnimationType() && mazeAnimation.order == position.getColumn()) {
                return R.drawable.ic_keyboard_arrow_down_white_24dp;
            }
        }
        return null;
    }

    private ImageView createImageView4colorBlock(final Position position, final ColorBlock colorBlock) {
        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(ColorBlockResolver.getColorBlock(colorBlock));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceUtil.getWidth(), resourceUtil.getWidth());

        imageView.setLayoutParams(params);
        imageView.setFocusable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The board version is read when the tap is handled, so the event records the
                // board state at tap time.
                consumeEvent(new ColorBlockClickEvent(position, colorBlock, getMazeRunnerGame().getBoard().getVersion()));
            }
        });
        return imageView;
    }

    /**
     * Synchronized because clicks arrive on the UI thread and pulses on the timer thread; the timer
     * tasks and redraws hold the same lock. A pulse is dropped if the activity is destroyed or the
     * board version changed while it waited for the lock. Any accepted event cancels the pending
     * pulse, and each handler schedules the next one itself.
     */
    private synchronized void consumeEvent(GameEvent gameEvent) {
        if (GameEventType.PULS == gameEvent.getGameEventType()) {
            if (isDestroyed() || getMazeRunnerGame().getBoard().getVersion() != gameEvent.getBoardVersion()) {
                return;
            }
         }
        stopPulse();

        if (GameEventType.CLICK_PIECE == gameEvent.getGameEventType()) {
            handlePieceClickEvent((ColorBlockClickEvent) gameEvent);
        } else if (GameEventType.PULS == gameEvent.getGameEventType()) {
            handlePulseEvent((PulsEvent) gameEvent);
        }
    }

    /**
     * Clears the tapped area only when at least one orthogonal neighbour has the same colour, then
     * runs the timed steps below. Each step holds the lock and stops if the activity is gone.
     */
    private void handlePieceClickEvent(final ColorBlockClickEvent colorBlockClickEvent) {
        final ColorBlockTypeEnum colorBlockTypeEnum = colorBlockClickEvent.getColorBlock().getPieceType();
        if (getMazeRunnerGame().hasSameColorArea(colorBlockClickEvent.getPosition(), colorBlockTypeEnum)) {
            getMazeRunnerGame().emptySameColorArea(colorBlockClickEvent.getPosition(), colorBlockTypeEnum);
            drawLevel();
            // First 400 ms step: the cleared area stays on screen before the player moves and
            // vacuum runs.
            timerAnimation.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (MazeRunnerActivity.this) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Null when the player cannot move there; vacuum then receives null.
                        Position playerPosition = getMazeRunnerGame().maybeMovePlayerToPosition(colorBlockClickEvent.getPosition());
                        getMazeRunnerGame().vacuum(playerPosition);
                        drawLevel();
                        // Second 400 ms step: either ends the level or refills the empty squares
                        // and restarts the pulse.
                        timerAnimation.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                synchronized (MazeRunnerActivity.this) {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    if (getMazeRunnerGame().taskCompleted()) {
                                        handleTaskCompleted();
                                    } else {
                                        getMazeRunnerGame().fillEmpty();
                                        drawLevel();
                                        scheduleNextPulse();
                                    }
                                }
                            }
                        }, 400);
                    }
                }
            }, 400);
        } else {
            // A tap on a lone block changes nothing, but consumeEvent has already stopped the
            // pulse, so it is restarted here.
            scheduleNextPulse();
        }
    }

    /**
     * The Explode transition is used only on API 21 and up, and begins on the UI thread ahead of
     * the redraw. The level number is advanced and saved before the cleared board is drawn. The
     * next board is built 2 s later.
     */
    private void handleTaskCompleted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Transition explode = new Explode();
                    explode.setDuration(1000);
                    TransitionManager.beginDelayedTransition(gridLayout, explode);
                }
            });
        }
        getMazeRunnerGame().gotoNextLevel();
        getMazeRunnerGame().clearLevel();
        drawLevel();
        timerAnimation.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MazeRunnerActivity.this) {
                    if (isDestroyed()) {
                        return;
                    }
                    nextLevel();
                    drawLevel();
                    scheduleNextPulse();
                }
            }
        }, 2000);
    }

    /**
     * Returning on a completed task schedules no further pulse, which leaves the level waiting for
     * the player.
     */
    private void handlePulseEvent(PulsEvent gameEvent) {
        if (gameEvent.getBoardVersion() != getMazeRunnerGame().getBoard().getVersion()) {
            return;
        }
        if (getMazeRunnerGame().taskCompleted()) {
            return;
        }
        getMazeRunnerGame().handlePulseEvent();
        drawLevel();
        scheduleNextPulse();
    }

    /**
     * Builds the board for the current level, then prepares the rewarded video on the UI thread,
     * because this also runs from timer threads.
     */
    private void nextLevel() {
        getMazeRunnerGame().nextGame();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRewardedVideoAd();
            }
        });
    }

    /**
     * The PulsEvent reads the board version when the timer fires, before taking the lock, so
     * consumeEvent drops it if a click changes the board while this thread waits.
     */
    private void scheduleNextPulse() {
        if (getMazeRunnerGame().getBoard().getLevel().isAnimated()) {
            if (timerPulse != null) {
                timerPulse.cancel();
            }
            timerPulse = new Timer();
            // Each accepted event resets this 3 s delay. Example: a tap at t=0 that matches
            // nothing restarts it, so the next pulse comes at t=3 s.
            timerPulse.schedule(new TimerTask() {
                @Override
                public void run() {
                    consumeEvent(new PulsEvent(getMazeRunnerGame().getBoard().getVersion()));
                }
            }, 3000);
        }
    }

    /**
     * Leaves timerPulse pointing at the cancelled Timer; scheduleNextPulse replaces it rather than
     * reusing it.
     */
    private void stopPulse() {
        if (timerPulse != null) {
            timerPulse.cancel();
        }
    }
}
