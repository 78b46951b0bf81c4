/*
 * Checks under Robolectric that the app's resources match what the generated R classes expect.
 * Every constant of the app's R class and three library R classes must round-trip to a name in the
 * app's package. The four video layouts must inflate with the view types their ids imply. Strings,
 * drawables, booleans, an integer, the theme's window flags and an XML file must all be readable.
 * Both fields are shared by the tests, and no test depends on another.
 */
package com.melritix.incar.traffic.racer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit builds a fresh instance for each test method, so these are read again per test, after
     * Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources resources = app.getResources();

    @Test
    public void everyConstantOfTheFourRClassesIsTheIdThePackageGivesIt() throws Exception {
        // All four classes are resolved against app.getPackageName(), since their merged constants
        // must name resources of this one package.
        Class<?>[] rClasses = {R.class, com.android.vending.billing.R.class,
                com.zenbevio.purchasing.R.class, com.zenbevio.purchasing.googleplay.R.class};
        for (Class<?> rClass : rClasses) {
            // getClasses yields the nested resource-type classes and getFields their static
            // constants, so getInt(null) needs no instance; name becomes e.g.
            // "layout/unityads_button_pause", a form getIdentifier accepts with a null type.
            for (Class<?> type : rClass.getClasses()) {
                for (Field field : type.getFields()) {
                    String name = type.getSimpleName() + "/" + field.getName();
                    int id = field.getInt(null);
                    // Checked both ways: name to id (getIdentifier gives 0 when absent) and id
                    // back to "package:type/entry"; the message names the R class whose constant
                    // failed.
                    assertEquals(rClass.getName() + "." + name,
                            resources.getIdentifier(name, null, app.getPackageName()), id);
                    assertEquals(app.getPackageName() + ":" + name, resources.getResourceName(id));
                }
            }
        }
    }

    @Test
    public void theFourVideoLayoutsInflateWithTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(app);
        View toggle = inflater.inflate(R.layout.unityads_button_audio_toggle, null);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        TextView muteCharacter = toggle.findViewById(R.id.unityAdsMuteButtonSpeakerX);
        assertEquals(app.getString(R.string.unityads_mute_character), muteCharacter.getText().toString());

        View pause = inflater.inflate(R.layout.unityads_button_pause, null);
        assertTrue(pause.findViewById(R.id.unityAdsPauseButton) instanceof ImageButton);

        // Children are checked by position, first an ImageView and then the TextView, so
        // reordering the layout breaks this.
        ViewGroup paused = (ViewGroup) inflater.inflate(R.layout.unityads_view_video_paused, null);
        assertTrue(paused.getChildAt(0) instanceof ImageView);
        TextView tapToContinue = (TextView) paused.getChildAt(1);
        assertEquals(app.getString(R.string.unityads_tap_to_continue), tapToContinue.getText().toString());

        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        int[] texts = {R.id.unityAdsVideoSkipText, R.id.unityAdsVideoBufferingText,
                R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftText, R.id.unityAdsVideoTimeLeftSuffix};
        for (int id : texts) {
            assertTrue(play.findViewById(id) instanceof TextView);
        }
        // Looking the ids up again inside their containers proves the countdown and the audio
        // toggle nest those views, not merely that they appear somewhere in the play layout.
        View countDown = play.findViewById(R.id.unityAdsVideoCountDown);
        assertTrue(countDown.findViewById(R.id.unityAdsVideoTimeLeftText) instanceof TextView);
        View audioToggle = play.findViewById(R.id.unityAdsAudioToggleView);
        assertTrue(audioToggle.findViewById(R.id.unityAdsMuteButtonSpeakerX) instanceof TextView);
    }

    @Test
    public void valuesReadThroughRResolve() throws Exception {
        assertEquals(app.getPackageName(), app.getString(R.string.package_name));
        // Only strings prefixed "unityads_" must be non-blank; other strings may be empty.
        for (Field field : R.string.class.getFields()) {
            if (field.getName().startsWith("unityads_")) {
                assertFalse(field.getName(), app.getString(field.getInt(null)).trim().isEmpty());
            }
        }
        for (Field field : R.drawable.class.getFields()) {
            // getDrawable throws Resources.NotFoundException for an id that cannot be loaded, so
            // every drawable constant must resolve.
            assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
        }
        assertTrue(resources.getBoolean(R.bool.ga_autoActivityTracking));
        assertTrue(resources.getBoolean(R.bool.ga_reportUncaughtExceptions));
        assertTrue(resources.getInteger(R.integer.google_play_services_version) > 0);

        // applyStyle with force true lets the style override anything already in the new theme;
        // the default false makes a missing attribute fail.
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(R.style.UnityThemeSelector, true);
        TypedArray window = theme.obtainStyledAttributes(
                new int[] {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle});
        assertTrue(window.getBoolean(0, false));
        assertTrue(window.getBoolean(1, false));
        window.recycle();

        // Skips START_DOCUMENT and any text to reach the first start tag; an empty file stops at
        // END_DOCUMENT, where getName is null and the assertion fails.
        XmlResourceParser paths = resources.getXml(R.xml.file_paths);
        int event = paths.next();
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            event = paths.next();
        }
        assertEquals("paths", paths.getName());
    }
}
