/*
 * Builds the lists of sound resource ids that the find-it game gets back after a guess on a digit
 * item. Both answer methods draw their songs from one SoundsOfNumberResourceProvider, which is
 * created the first time it is needed and then kept.
 */
package com.brarora.alphabetsounds;

import com.brarora.SoundUtil4BraroRa;
import com.talsara.lib.game.findit.FindItGame;
import com.talsara.lib.game.findit.FindItItem;
import com.talsara.lib.game.findit.R;

import java.util.ArrayList;
import java.util.List;

public class SoundOfNumberGameActivity extends FindItGame {

    transient SoundsOfNumberResourceProvider alphabetSpellResourceService;

    /**
     * Creates the provider on the first call and caches it in the transient field, so every later
     * call shares one provider and one SoundUtil4BraroRa.
     */
    @Override
    public SoundsOfNumberResourceProvider getAlphabetSpellResourceService() {

        if (alphabetSpellResourceService == null) {

            alphabetSpellResourceService = new SoundsOfNumberResourceProvider(new SoundUtil4BraroRa());
        }

        return alphabetSpellResourceService;
    }

    /**
     * Returns three ids in a fixed order: the item's own sound, then one success song taken from
     * the provider on each call, then the congratulation clip.
     */
    @Override
    public List<Integer> createCorrectAnswer(FindItItem theLetter) {
        List<Integer> soundsIDs = new ArrayList<Integer>();

        soundsIDs.add(theLetter.soundId);

        soundsIDs.add(getAlphabetSpellResourceService().nextSong4ok());
        soundsIDs.add(R.raw.congrats);

        return soundsIDs;
    }

    /**
     * The first item's sound goes first and the second item's sound goes last, with the note clip
     * and one search song from the provider between them.
     */
    @Override
    public List<Integer> createWrongAnswer(FindItItem theLetter, FindItItem theLetterForSearch) {
        List<Integer> answerForWrongAnswer = new ArrayList<Integer>();

        answerForWrongAnswer.add(theLetter.soundId);
        answerForWrongAnswer.add(R.raw.merge_note);
        answerForWrongAnswer.add(getAlphabetSpellResourceService().nextSong4search());
        answerForWrongAnswer.add(theLetterForSearch.soundId);
        return answerForWrongAnswer;
    }
}
