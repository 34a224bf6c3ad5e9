/*
 * Sets up game content and locale when the application starts. onCreate fills the puzzle image
 * list and the memory game's image pools, but only when the puzzle list is null or empty. It then
 * records the system language and sets AlphabetGameConfig's static fields. attachBaseContext runs
 * before onCreate and gives the superclass the context returned by LocaleManager.setLocale.
 * onConfigurationChanged refreshes the stored language and applies the locale again. The content
 * is held in objects reached through getInstance and static calls, not in fields of this class.
 */
package com.brarora;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brarora.count.R;
import com.calbetor.LocaleManager;
import com.calbetor.lib.game.puzzle.Configuration4Application;
import com.calbetor.lib.game.puzzle.Configuration4OriginalImage;
import com.calbetor.lib.game.puzzle.PuzzleConfigurationLoader;
import com.talsara.lib.resources.AlphabetGameConfig;
import com.talsara.memory.impl.MemoryGameRandomUtil;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Implements PuzzleConfigurationLoader through loadOriginalImages, which onCreate also calls.
 */
public class BraroRaApplication extends Application implements PuzzleConfigurationLoader {
    @Override
    public void onCreate() {
        super.onCreate();
        // Content is added only while the puzzle list is null or empty, so entries already present
        // are not added a second time. initMemoryGame runs under the same test and also checks its
        // own pool.
        if (Configuration4Application.getInstance().getOriginalImages() == null || Configuration4Application.getInstance().getOriginalImages().isEmpty()) {
            loadOriginalImages();
            initMemoryGame();
        }
        // Stores the language code of the default locale, such as "en", in a static field of
        // LocaleManager.
        LocaleManager.sDefSystemLanguage = Locale.getDefault().getLanguage();
        AlphabetGameConfig.homeClass = BraroRaMenuActivity.class;
        // getExternalCacheDir can return null when shared storage is not available, so the stored
        // path falls back to null. The method is called twice, once for the test and once for the
        // value.
        AlphabetGameConfig.externalCacheDir = getExternalCacheDir() != null ? getExternalCacheDir().getPath() : null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the context returned by setLocale becomes the
        // base context that the application's later resource lookups go through.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Its language replaces the value stored in onCreate before setLocale is applied to this
        // application. The context that setLocale returns is not used here.
        LocaleManager.sDefSystemLanguage = newConfig.locale.getLanguage();
        LocaleManager.setLocale(this);
    }

    @Override
    public void loadOriginalImages() {
        // The scaling value is set before any image is added. new BigDecimal(2) holds exactly 2
        // with scale 0.
        Configuration4Application.getInstance().setScalling4nextPuzzle(new BigDecimal(2));
        // Each entry takes three drawable ids in a fixed order: the plain name, its ic_ form and
        // its noise_ form. 27 animals follow. Nothing here checks for an entry that is already
        // present, and onCreate calls this only while the list is null or empty.
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.horse, R.drawable.ic_horse, R.drawable.noise_horse));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.monkey, R.drawable.ic_monkey, R.drawable.noise_monkey));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.pig, R.drawable.ic_pig, R.drawable.noise_pig));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.rabbit, R.drawable.ic_rabbit, R.drawable.noise_rabbit));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.snake, R.drawable.ic_snake, R.drawable.noise_snake));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.sheep, R.drawable.ic_sheep, R.drawable.noise_sheep));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.bee, R.drawable.ic_bee, R.drawable.noise_bee));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.butterfly, R.drawable.ic_butterfly, R.drawable.noise_butterfly));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.cat, R.drawable.ic_cat, R.drawable.noise_cat));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.cow, R.drawable.ic_cow, R.drawable.noise_cow));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.crocodile, R.drawable.ic_crocodile, R.drawable.noise_crocodile));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.dog, R.drawable.ic_dog, R.drawable.noise_dog));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.spider, R.drawable.ic_spider, R.drawable.noise_spider));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.squirrel, R.drawable.ic_squirrel, R.drawable.noise_squirrel));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.elephant, R.drawable.ic_elephant, R.drawable.noise_elephant));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.hedgehog, R.drawable.ic_hedgehog, R.drawable.noise_hedgehog));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.fish, R.drawable.ic_fish, R.drawable.noise_fish));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.fox, R.drawable.ic_fox, R.drawable.noise_fox));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.giraffe, R.drawable.ic_giraffe, R.drawable.noise_giraffe));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.lion, R.drawable.ic_lion, R.drawable.noise_lion));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.ladybug, R.drawable.ic_ladybug, R.drawable.noise_ladybug));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.ant, R.drawable.ic_ant, R.drawable.noise_ant));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.mouse, R.drawable.ic_mouse, R.drawable.noise_mouse));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.parrot, R.drawable.ic_parrot, R.drawable.noise_parrot));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.owl, R.drawable.ic_owl, R.drawable.noise_owl));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.snail, R.drawable.ic_snail, R.drawable.noise_snail));
        Configuration4Application.getInstance().add(new Configuration4OriginalImage(R.drawable.geese, R.drawable.ic_geese, R.drawable.noise_geese));
        // The shuffle runs after the last add, so every added entry takes part.
        Configuration4Application.getInstance().shuffleOriginalImages();
    }

    /**
     * Fills the memory game's pools: the ten digit_ drawables go through add2mainImages and 25
     * animal drawables go through add. Elephant and ant, which are in the puzzle list, are not
     * added here. The isEmpty guard skips all of this when MemoryGameRandomUtil already holds
     * content.
     */
    private void initMemoryGame() {
        if (MemoryGameRandomUtil.isEmpty()) {
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_00);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_01);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_02);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_03);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_04);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_05);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_06);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_07);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_08);
            MemoryGameRandomUtil.add2mainImages(R.drawable.digit_09);
            MemoryGameRandomUtil.add(R.drawable.horse);
            MemoryGameRandomUtil.add(R.drawable.monkey);
            MemoryGameRandomUtil.add(R.drawable.pig);
            MemoryGameRandomUtil.add(R.drawable.rabbit);
            MemoryGameRandomUtil.add(R.drawable.snake);
            MemoryGameRandomUtil.add(R.drawable.sheep);
            MemoryGameRandomUtil.add(R.drawable.bee);
            MemoryGameRandomUtil.add(R.drawable.butterfly);
            MemoryGameRandomUtil.add(R.drawable.cat);
            MemoryGameRandomUtil.add(R.drawable.cow);
            MemoryGameRandomUtil.add(R.drawable.crocodile);
            MemoryGameRandomUtil.add(R.drawable.dog);
            MemoryGameRandomUtil.add(R.drawable.spider);
            MemoryGameRandomUtil.add(R.drawable.squirrel);
            MemoryGameRandomUtil.add(R.drawable.hedgehog);
            MemoryGameRandomUtil.add(R.drawable.fish);
            MemoryGameRandomUtil.add(R.drawable.fox);
            MemoryGameRandomUtil.add(R.drawable.giraffe);
            MemoryGameRandomUtil.add(R.drawable.lion);
            MemoryGameRandomUtil.add(R.drawable.ladybug);
            MemoryGameRandomUtil.add(R.drawable.mouse);
            MemoryGameRandomUtil.add(R.drawable.parrot);
            MemoryGameRandomUtil.add(R.drawable.owl);
            MemoryGameRandomUtil.add(R.drawable.snail);
            MemoryGameRandomUtil.add(R.drawable.geese);
        }
    }
}
