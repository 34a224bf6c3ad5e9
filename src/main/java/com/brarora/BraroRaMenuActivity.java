/*
 * Shows the main menu, where six picture buttons each start a different activity and a held press
 * on the menu background opens the custom sound screen. onCreate wires every button the same way:
 * makeSelector gives its image a plain look and a focused look, then a click listener starts the
 * target activity. Two of these listeners pass a HomeClass extra. The background gesture uses the
 * handler field in two places: the touch listener schedules and cancels the delayed start, and the
 * long-click listener reads the field.
 */
package com.brarora;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarora.alphabetsounds.SoundOfNumberGameActivity;
import com.brarora.count.CountingAnimalsActivity;
import com.brarora.count.R;
import com.brarora.customsound.CustomSoundActivity;
import com.brarora.mathwithanimals.MathWithAnimalsActivity;
import com.brarora.mathwithnumbers.MathWithNumbersActivity;
import com.calbetor.BitmapUtil;
import com.calbetor.app.FullscreenActivity;
import com.calbetor.lib.game.puzzle.ShowPuzzleActivity;
import com.talsara.memory.MemoryGameActivity;

public class BraroRaMenuActivity extends FullscreenActivity {
    /**
     * Stays null until the first ACTION_DOWN on the menu background. Each press replaces it with a
     * new Handler on the UI thread.
     */
    private transient Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brarora_menu);
        LinearLayout btnCountAnimals = findViewById(R.id.btnCountAnimals);
        // makeSelector reads the second child of each button layout as an ImageView, so every
        // button layout needs one at index 1.
        makeSelector(btnCountAnimals, R.drawable.btn_count_animals);
        btnCountAnimals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BraroRaMenuActivity.this, CountingAnimalsActivity.class);
                BraroRaMenuActivity.this.startActivity(i);
            }
        });
        LinearLayout btnAddAnimals = findViewById(R.id.btnAddAnimals);
        makeSelector(btnAddAnimals, R.drawable.btn_add_animals);
        btnAddAnimals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BraroRaMenuActivity.this, MathWithAnimalsActivity.class);
                BraroRaMenuActivity.this.startActivity(i);
            }
        });
        LinearLayout btnAddNumbers = findViewById(R.id.btnAddNumbers);
        makeSelector(btnAddNumbers, R.drawable.btn_add_numbers);
        btnAddNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BraroRaMenuActivity.this, MathWithNumbersActivity.class);
                BraroRaMenuActivity.this.startActivity(i);
            }
        });
        LinearLayout btnPuzzle = findViewById(R.id.btnPuzzle);
        makeSelector(btnPuzzle, R.drawable.btn_puzzle);
        btnPuzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BraroRaMenuActivity.this, ShowPuzzleActivity.class);
                // The extra carries this activity's full class name as a literal string. If the
                // class is renamed or moved, this value and the one for the memory game must be
                // changed by hand.
                i.putExtra("HomeClass", "com.brarora.BraroRaMenuActivity");
                BraroRaMenuActivity.this.startActivity(i);
            }
        });
        LinearLayout btnMemory = findViewById(R.id.btnMemory);
        makeSelector(btnMemory, R.drawable.btn_memorygames);
        btnMemory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BraroRaMenuActivity.this, MemoryGameActivity.class);
                i.putExtra("HomeClass", "com.brarora.BraroRaMenuActivity");
                BraroRaMenuActivity.this.startActivity(i);
            }
        });
        LinearLayout btnAlphabetSounds = findViewById(R.id.btnAlphabetSounds);
        makeSelector(btnAlphabetSounds, R.drawable.btn_alphabet_sounds);
        btnAlphabetSounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BraroRaMenuActivity.this, SoundOfNumberGameActivity.class);
                BraroRaMenuActivity.this.startActivity(i);
            }
        });
        LinearLayout menuContainer = findViewById(R.id.menuContainer);
        // Holding the menu background for a while opens the custom sound configuration
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(BraroRaMenuActivity.this, CustomSoundActivity.class);
                BraroRaMenuActivity.this.startActivity(i);
            }
        };
        menuContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press shows the hint and schedules the custom sound screen after 5000 ms, and
                // releasing or a cancel sooner stops it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The toast is shifted 100 px to the right.
                    Toast toast = Toast.makeText(BraroRaMenuActivity.this, com.calbetor.R.string.title_activity_configuration, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.LEFT, 100, 0);
                    toast.show();
                    BraroRaMenuActivity.this.handler = new Handler();
                    // The same Runnable object is posted here and removed on release, which is
                    // what lets removeCallbacks find it.
                    BraroRaMenuActivity.this.handler.postDelayed(run, 5000L);
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && BraroRaMenuActivity.this.handler != null) {
                    BraroRaMenuActivity.this.handler.removeCallbacks(run);
                }
                // Returning true consumes every event on the container, including moves, which are
                // taken without action.
                return true;
            }
        });
        menuContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Starts the screen at once only when no press has created a handler yet. In
                // either case the long click is reported as handled.
                if (BraroRaMenuActivity.this.handler == null) {
                    Intent i = new Intent(BraroRaMenuActivity.this, CustomSoundActivity.class);
                    BraroRaMenuActivity.this.startActivity(i);
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * Builds a two-state background for the button's image and sizes the image view to the plain
     * bitmap. If the layout has fewer than two children, getChildAt returns null and
     * getLayoutParams throws NullPointerException. If the second child is not an ImageView, the
     * cast throws ClassCastException.
     */
    private void makeSelector(LinearLayout layout, int res) {
        ImageView img = (ImageView) layout.getChildAt(1);
        StateListDrawable drawable = new StateListDrawable();
        Bitmap bitmap = BraroraHelper.loadBitmap4button(this, res);
        Bitmap bitmap_sel = BitmapUtil.addWhiteBorder(this, res);
        BitmapDrawable layer1 = new BitmapDrawable(getResources(), bitmap);
        BitmapDrawable layer2 = new BitmapDrawable(getResources(), bitmap_sel);
        drawable.addState(new int[]{android.R.attr.state_focused}, layer2);
        // StateListDrawable picks the first state set that matches, and the empty set matches any
        // state. The default must therefore be added after the focused one, or the bordered look
        // would never show.
        drawable.addState(new int[0], layer1);
        // The view takes the plain bitmap's pixel size. If the bordered bitmap has a different
        // size, it is scaled to these bounds when drawn as the background.
        img.getLayoutParams().width = bitmap.getWidth();
        img.getLayoutParams().height = bitmap.getHeight();
        img.setBackground(drawable);
    }
}
