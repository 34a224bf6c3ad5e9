package com.talsara.memory;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.calbetor.ResourceUtil;
import com.calbetor.app.FullscreenActivity;
import com.talsara.lib.memory.R;
import com.talsara.memory.impl.MemoryGameRandomUtil;

import java.util.List;

/**
 * Deals the cards of the current level face down. A tapped card shows its picture; two cards with
 * the same picture stay open, two different ones turn back after a moment. When every card is
 * open the next level is dealt, and the last level is dealt again and again.
 */
public class MemoryGameActivity extends FullscreenActivity {
	private static final long TURN_BACK_DELAY = 1000L;

	private final Handler handler = new Handler();
	private GridLayout memoryGrid;
	private int levelIndex = 0;
	private LevelInfo levelInfo;
	// One entry per grid slot; the empty slot holds null in cards and in cardViews.
	private List<Integer> cards;
	private ImageView[] cardViews;
	private boolean[] opened;
	private int openCount;
	// Slot of the first card of a pair, or -1 when no card waits for its partner.
	private int firstOpen;
	// Set while two different cards wait to turn back, or a solved level waits for the next one.
	private boolean waiting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memory_game);
		memoryGrid = findViewById(R.id.memoryGrid);
		findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startHomeClass();
			}
		});
		showLevel();
	}

	private void showLevel() {
		levelInfo = LevelInfo.LEVELS.get(levelIndex);
		cards = MemoryGameRandomUtil.nextRandomPairs(levelInfo);
		cardViews = new ImageView[cards.size()];
		opened = new boolean[cards.size()];
		openCount = 0;
		firstOpen = -1;
		waiting = false;

		memoryGrid.removeAllViews();
		memoryGrid.setColumnCount(levelInfo.getColumns());
		memoryGrid.setRowCount(levelInfo.getRows());
		int margin = ResourceUtil.dpToPx(getResources(), 4);
		int cardSize = getCardSize() - 2 * margin;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i) == null) {
				continue;
			}
			final int index = i;
			ImageView cardView = new ImageView(this);
			cardView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			cardView.setImageResource(MemoryGameRandomUtil.noise_aita);
			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cardClicked(index);
				}
			});
			// Each card gets its own cell, so the empty slot stays an empty cell of the grid.
			GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
					GridLayout.spec(i / levelInfo.getColumns()), GridLayout.spec(i % levelInfo.getColumns()));
			layoutParams.width = cardSize;
			layoutParams.height = cardSize;
			layoutParams.setMargins(margin, margin, margin, margin);
			memoryGrid.addView(cardView, layoutParams);
			cardViews[i] = cardView;
		}
	}

	/**
	 * The largest square cell that lets the whole grid fit on the screen below the home button.
	 */
	private int getCardSize() {
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		int height = size.y - 2 * ResourceUtil.dpToPx(getResources(), 48);
		return Math.min(size.x / levelInfo.getColumns(), height / levelInfo.getRows());
	}

	private void cardClicked(int index) {
		if (waiting || opened[index]) {
			return;
		}
		opened[index] = true;
		cardViews[index].setImageResource(cards.get(index));
		if (firstOpen < 0) {
			firstOpen = index;
			return;
		}
		final int first = firstOpen;
		final int second = index;
		firstOpen = -1;
		if (cards.get(first).equals(cards.get(second))) {
			openCount += 2;
			if (openCount >= levelInfo.getItemToOpenCount()) {
				waiting = true;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (levelIndex < LevelInfo.LEVELS.size() - 1) {
							levelIndex++;
						}
						showLevel();
					}
				}, TURN_BACK_DELAY);
			}
		} else {
			waiting = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					opened[first] = false;
					opened[second] = false;
					cardViews[first].setImageResource(MemoryGameRandomUtil.noise_aita);
					cardViews[second].setImageResource(MemoryGameRandomUtil.noise_aita);
					waiting = false;
				}
			}, TURN_BACK_DELAY);
		}
	}
}
