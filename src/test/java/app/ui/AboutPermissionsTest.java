package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribera.philosophyquotesdailystoic.AppDriver;
import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutPermissionsTest {
    private static final String[] PERMS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    /** Job 12: About shows its text with tappable contact and store links and no menu items. */
    @Test
    public void aboutShowsLinks() {
        MainActivity main = AppDriver.start();
        AboutFragment about = AppDriver.open(main, 7);
        Spanned text = (Spanned) about.aboutTextView.getText();
        assertTrue(text.toString().contains("Contact Me"));
        assertTrue(about.aboutTextView.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        List<String> urls = new ArrayList<>();
        for (URLSpan span : spans) {
            urls.add(span.getURL());
        }
        assertTrue(urls.contains("https://en.wikipedia.org/wiki/Stoicism"));
        assertTrue(urls.contains("https://play.google.com/store/apps/developer?id=Sample+Studio"));
        spans[urls.indexOf("mailto:contact@mail.example")].onClick(about.aboutTextView);
        assertEquals("mailto:contact@mail.example", shadowOf(main).getNextStartedActivity().getDataString());
        main.invalidateOptionsMenu();
        AppDriver.idle();
        Menu menu = shadowOf(main).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).isVisible());
        }
    }

    /** Job 14: request 112 saves the image to DCIM when granted and toasts when denied, on each quote screen. */
    @Test
    public void permissionResults() {
        MainActivity main = AppDriver.start();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                main.getString(R.string.getDisc_quotes_images));
        Fragment home = AppDriver.shown(main);
        assertImageResult(main, home, dir);
        assertImageResult(main, AppDriver.open(main, 1), dir);
        QuotesFragment recent = AppDriver.open(main, 3);
        assertImageResult(main, recent, dir);
        recent.onRequestPermissionsResult(5, PERMS, GRANTED);
        assertEquals("GRANTED", ShadowToast.getTextOfLatestToast());
        recent.onRequestPermissionsResult(5, PERMS, new int[0]);
        assertEquals(main.getString(R.string.permission_denied_to_create_quote_image), ShadowToast.getTextOfLatestToast());
    }

    private static void assertImageResult(MainActivity main, Fragment screen, File dir) {
        for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
            f.delete();
        }
        screen.onRequestPermissionsResult(112, PERMS, GRANTED);
        assertEquals(main.getString(R.string.download_complete_quote_can_be_found_in_the_gallery),
                ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.controls).getVisibility());
        screen.onRequestPermissionsResult(112, PERMS, DENIED);
        assertEquals(main.getString(R.string.permission_denied_to_create_quote_image), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.listFiles().length);
    }
}
