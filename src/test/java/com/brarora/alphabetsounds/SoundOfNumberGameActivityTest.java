/*
 * Tests a find-the-digit game in which six digits are shown, one digit's sound is played, and a
 * tap on the right or a wrong digit brings a fixed chain of sounds. Every MediaPlayer shadow
 * created is appended to `players`. Each step notes the list size first, then reads only the
 * sounds started after that point through `played`. `idle` moves the main looper's clock so that
 * queued sounds and delays run. The second test starts the game from a hand-built intent that
 * carries a learn plan, and checks that finding the digit starts the named callback activity with
 * the same extras.
 */
package com.brarora.alphabetsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarora.BraroRaMenuActivity;
import com.brarora.SoundUtil4BraroRa;
import com.calbetor.R;
import com.calbetor.app.LearnPlanSummary;
import com.talsara.lib.game.findit.LearnPlanForFindIt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SoundOfNumberGameActivityTest {

    /**
     * Six view ids, without `textView4`; `digitViews` keeps only those that show a single digit
     * from 1 to 9.
     */
    private static final int[] DIGIT_VIEWS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView5, R.id.textView6, R.id.textView7};

    /**
     * Shadows in the order their players were created, so an index taken before a step marks where
     * that step's sounds begin.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // Every source reports a length of 200 ms and no preparation delay, so a chain of several
        // sounds ends within the 1000 ms idles below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Runs for each MediaPlayer created, which is how the sounds are counted and read back.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void fromTheMenuTheRightDigitIsPraisedAndANewRoundComesAWrongOneIsNamed() {
        Activity menu = Robolectric.buildActivity(BraroRaMenuActivity.class).setup().get();
        menu.findViewById(com.brarora.count.R.id.btnAlphabetSounds).performClick();
        // The game runs on the intent the menu button actually started, with whatever extras the
        // menu put in it.
        Activity game = Robolectric.buildActivity(SoundOfNumberGameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        int asked = askedDigit(game);

        // Takes the first shown digit that differs from the asked one; among six distinct digits
        // at least one always does.
        TextView wrong = digitViews(game).stream().filter(v -> !v.getText().toString().equals(String.valueOf(asked))).findFirst().get();
        int wrongDigit = Integer.parseInt(wrong.getText().toString());
        int before = players.size();
        wrong.performClick();
        idle(1000);
        List<Integer> played = played(before);
        // A wrong tap plays that digit's sound, then `merge_note`, then a `search_` prompt
        // (checked next), then the asked digit again.
        assertEquals(Arrays.asList(SoundUtil4BraroRa.convert2sounds(wrongDigit), com.talsara.lib.game.findit.R.raw.merge_note), played.subList(0, 2));
        assertTrue(isSearch(played.get(2)));
        assertEquals(SoundUtil4BraroRa.convert2sounds(asked), played.get(3));
        // A wrong tap leaves all six digits shown and none faded.
        assertTrue(digitViews(game).stream().allMatch(v -> v.getVisibility() == View.VISIBLE && v.getAlpha() == 1f));

        TextView right = digitView(game, asked);
        before = players.size();
        right.performClick();
        // After 350 ms only the tapped digit is still visible; the other five are INVISIBLE, not
        // GONE.
        idle(350);
        for (TextView view : digitViews(game)) {
            assertEquals(view.getText().equals(right.getText()) ? View.VISIBLE : View.INVISIBLE, view.getVisibility());
        }
        idle(1000);
        played = played(before);
        assertEquals(SoundUtil4BraroRa.convert2sounds(asked), played.get(0));
        assertTrue(isOk(played.get(1)));
        assertEquals(com.talsara.lib.game.findit.R.raw.congrats, (int) played.get(2));
        // The new round shows six digits again and names the one to find.
        assertTrue(digitViews(game).stream().allMatch(v -> v.getVisibility() == View.VISIBLE && v.getAlpha() == 1f));
        // Exactly four sounds: digit, `ok_` praise, congrats, and then the digit the new round
        // asks for.
        assertTrue(played.size() == 4 && isDigit(played.get(3)));
    }

    @Test
    public void aLearnPlanAsksForItsDigitAndHandsOnToTheCallbackOnceFound() {
        LearnPlanSummary summary = new LearnPlanSummary();
        summary.addLearnPlan(new LearnPlanForFindIt("5"));
        summary.addLearnPlan(new LearnPlanForFindIt("3"));
        // Plans "5" and "3" with `stepLearning` 1; the test expects 3 to be asked, which is the
        // plan at index 1.
        Intent intent = new Intent().setClassName("com.brarora.count", SoundOfNumberGameActivity.class.getName())
                .putExtra("letterToLearn", summary).putExtra("stepLearning", 1)
                .putExtra("callbackClass", BraroRaMenuActivity.class.getName());
        Activity game = Robolectric.buildActivity(SoundOfNumberGameActivity.class, intent).setup().get();
        assertEquals(3, askedDigit(game));

        digitView(game, 3).performClick();
        idle(1000);
        Intent callback = shadowOf(game).getNextStartedActivity();
        assertEquals(BraroRaMenuActivity.class.getName(), callback.getComponent().getClassName());
        // The same summary must come back on the callback intent, together with the step number.
        assertEquals(summary, callback.getParcelableExtra("letterToLearn"));
        assertEquals(1, callback.getIntExtra("stepLearning", -1));
        assertTrue(game.isFinishing());
    }

    /** Six digits are shown and, half a second later, the sound of one of them is played. */
    private int askedDigit(Activity game) {
        int before = players.size();
        // 600 ms covers the half-second delay before the first sound.
        idle(600);
        List<TextView> views = digitViews(game);
        assertEquals(6, views.size());
        List<Integer> played = played(before);
        // Only one sound may start in that time: the digit to find.
        assertEquals(1, played.size());
        // Maps the sound id back to its digit by trying 1 to 9 through `convert2sounds`, and fails
        // if none matches.
        for (int digit = 1; digit <= 9; digit++) {
            if (SoundUtil4BraroRa.convert2sounds(digit).equals(played.get(0))) {
                // The asked digit must be one of those on screen.
                assertNotNull(digitView(game, digit));
                return digit;
            }
        }
        throw new AssertionError("no digit sound played: " + played);
    }

    private static List<TextView> digitViews(Activity game) {
        return Arrays.stream(DIGIT_VIEWS).mapToObj(id -> (TextView) game.findViewById(id))
                .filter(v -> v.getText().toString().matches("[1-9]")).collect(Collectors.toList());
    }

    private static TextView digitView(Activity game, int digit) {
        // Returns null when no shown view holds that digit.
        return digitViews(game).stream().filter(v -> v.getText().toString().equals(String.valueOf(digit))).findFirst().orElse(null);
    }

    /**
     * Source resource ids of the players created since index `from`, in creation order.
     */
    private List<Integer> played(int from) {
        return players.subList(from, players.size()).stream().map(ShadowMediaPlayer::getSourceResId).collect(Collectors.toList());
    }

    private static boolean isDigit(int sound) {
        for (int digit = 1; digit <= 9; digit++) {
            if (SoundUtil4BraroRa.convert2sounds(digit) == sound) return true;
        }
        return false;
    }

    private static boolean isOk(int sound) {
        return named(sound, "ok_");
    }

    private static boolean isSearch(int sound) {
        return named(sound, "search_");
    }

    /**
     * Matches the resource entry name, such as `ok_03`, by its prefix rather than by a fixed id.
     */
    private static boolean named(int sound, String prefix) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getResourceEntryName(sound).startsWith(prefix);
    }

    private static void idle(long ms) {
        // One call runs every task due within `ms`, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
