/*
 * Checks that the descriptor lists built by ResourceDescriptorService match the app's raw
 * resources and string arrays, using a Robolectric activity for its Resources. One test walks each
 * numbered sound type and the miscellaneous sounds, comparing descriptor names with resource entry
 * names. The other pairs each language name with its code.
 */
package com.brarora.customsound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import com.brarora.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceDescriptorServiceTest {

    @Test
    public void eachSoundIsItsRawResourceNamedAsTheFileThatReplacesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Resources resources = activity.getResources();
        ResourceDescriptorService service = new ResourceDescriptorService(activity);
        // Indexed by type minus ResourceType.digit, so the constants from digit to
        // q_mathwithnumbers must be consecutive ints in this order.
        String[] runs = {"digit_", "err_", "ok_", "q_countinganimals_", "q_mathwithanimals_", "q_mathwithnumbers_"};
        for (int type = ResourceType.digit; type <= ResourceType.q_mathwithnumbers; type++) {
            List<ResourceDescriptor> sounds = service.getResourceDescriptors(type);
            for (int i = 0; i < sounds.size(); i++) {
                ResourceDescriptor sound = sounds.get(i);
                // Names run from 01 with two-digit padding; for example, the first digit sound
                // must be named digit_01 and the tenth err_ sound err_10.
                assertEquals(String.format("%s%02d", runs[type - ResourceType.digit], i + 1), sound.getResourceEntryName());
                // SoundUtil names a replacement after the played resource's entry name.
                assertEquals(sound.getResourceEntryName(), resources.getResourceEntryName(sound.getSoundId()));
                assertFalse(sound.isResourceTypeSelector());
            }
        }
        // Miscellaneous sounds keep their plain entry name, so the display name, the entry name
        // and the resource's own name must all agree.
        for (ResourceDescriptor sound : service.getResourceDescriptors(ResourceType.miscellaneous)) {
            assertEquals(sound.getName(), resources.getResourceEntryName(sound.getSoundId()));
            assertEquals(sound.getName(), sound.getResourceEntryName());
        }
    }

    @Test
    public void eachLanguageNameIsPairedWithItsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<ResourceDescriptor> languages = new ResourceDescriptorService(activity).getResourceDescriptors(ResourceType.language);
        String[] names = activity.getResources().getStringArray(R.array.locales_array);
        // The first language descriptor carries a null code; the others map in the order of
        // locales_array.
        String[] codes = {null, "en", "lv", "ru", "nb", "fr"};
        assertEquals(codes.length, languages.size());
        for (int i = 0; i < codes.length; i++) {
            assertEquals(names[i], languages.get(i).getName());
            assertEquals(codes[i], languages.get(i).getResourceEntryName());
            assertTrue(languages.get(i).isResourceTypeSelector());
        }
    }
}
