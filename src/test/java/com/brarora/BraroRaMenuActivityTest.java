/*
 * Drives the phone and TV menu screens under Robolectric and checks, from the started intents,
 * which screen each input opens. On both menus, tapping each of the six buttons must open the game
 * paired with it by position in the two arrays. A touch held on the menu background must open the
 * custom sound screen. On the TV, moving focus onto the background and holding the centre key must
 * open it as well. The tests advance the main looper's clock by hand so that posted delays run,
 * and two helpers feed focus moves and raw touches into the views.
 */
package com.brarora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarora.alphabetsounds.SoundOfNumberGameActivity;
import com.brarora.count.CountingAnimalsActivity;
import com.brarora.count.R;
import com.brarora.customsound.CustomSoundActivity;
import com.brarora.mathwithanimals.MathWithAnimalsActivity;
import com.brarora.mathwithnumbers.MathWithNumbersActivity;
import com.calbetor.lib.game.puzzle.Configuration4Application;
import com.calbetor.lib.game.puzzle.ShowPuzzleActivity;
import com.talsara.memory.MemoryGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BraroRaMenuActivityTest {

    @Test
    public void eachButtonOpensItsGameOnBothMenus() {
        // The puzzle game's image set must not be empty before its button is tapped.
        assertFalse(Configuration4Application.getInstance().getOriginalImages().isEmpty());
        for (Class<? extends Activity> menu : new Class[]{BraroRaMenuActivity.class, TvBraroRaMenuActivity.class}) {
            Activity activity = Robolectric.buildActivity(menu).setup().get();
            ShadowActivity shadow = shadowOf(activity);
            // buttons and games are matched by index, so both arrays must keep the same order and
            // length.
            int[] buttons = {R.id.btnCountAnimals, R.id.btnAddAnimals, R.id.btnAddNumbers, R.id.btnPuzzle, R.id.btnMemory, R.id.btnAlphabetSounds};
            Class<?>[] games = {CountingAnimalsActivity.class, MathWithAnimalsActivity.class, MathWithNumbersActivity.class,
                    ShowPuzzleActivity.class, MemoryGameActivity.class, SoundOfNumberGameActivity.class};
            for (int i = 0; i < buttons.length; i++) {
                LinearLayout button = activity.findViewById(buttons[i]);
                // The picture is taken as the second child of each button layout; another child
                // order would fail the cast or the check.
                ImageView image = (ImageView) button.getChildAt(1);
                assertNotNull(image.getBackground());
                button.performClick();
                // getNextStartedActivity removes the intent it returns, so each pass sees only the
                // intent its own click started.
                Intent started = shadow.getNextStartedActivity();
                assertEquals(games[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void holdingTheBackgroundFiveSecondsOpensCustomSounds() {
        Activity activity = Robolectric.buildActivity(BraroRaMenuActivity.class).setup().get();
        View background = activity.findViewById(R.id.menuContainer);
        ShadowActivity shadow = shadowOf(activity);

        touch(background, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // Released after 4000 ms; the further 2000 ms idle passes 5000 ms from the first press, so
        // the null result shows that the release stopped the open.
        touch(background, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadow.getNextStartedActivity());

        touch(background, MotionEvent.ACTION_DOWN);
        // A fresh press held the full 5000 ms without release opens the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(CustomSoundActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onTheTvUpFocusesTheBackgroundWhoseLongPressOpensCustomSounds() {
        Activity activity = Robolectric.buildActivity(TvBraroRaMenuActivity.class).setup().get();
        View background = activity.findViewById(R.id.menuContainer);
        // getCurrent gives the drawable for the background's present state, so this is the
        // unfocused colour, compared again once focus arrives.
        int plain = ((ColorDrawable) background.getBackground().getCurrent()).getColor();

        move(activity, View.FOCUS_RIGHT);
        move(activity, View.FOCUS_UP);
        assertTrue(background.isFocused());
        assertNotEquals(plain, ((ColorDrawable) background.getBackground().getCurrent()).getColor());
        move(activity, View.FOCUS_DOWN);
        assertTrue(activity.findViewById(R.id.btnCountAnimals).isFocused());

        // Focus goes back up onto the background before the key press.
        move(activity, View.FOCUS_UP);
        // A long press of the remote's centre key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The centre key is held 1000 ms, and the check comes only after the key is released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(CustomSoundActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the window does with an arrow key that no view takes. */
    private static void move(Activity activity, int direction) {
        // The search starts from the view that has focus now, so each result depends on where the
        // earlier moves left focus.
        activity.getWindow().getDecorView().findFocus().focusSearch(direction).requestFocus(direction);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the point (10, 10) lies near the view's top left
        // corner.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has returned.
        event.recycle();
    }
}
