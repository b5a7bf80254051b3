/*
 * Runs the whole posting flow under Robolectric: a registered user signs in and picks two
 * generated JPEGs from the photo picker. The user then fills the product form, chooses a spot on
 * the map and submits. The test reopens MainActivity on the posts screen and checks both the list
 * row and the product the server returns. The second test fills every field and posts a location
 * event but adds no photos, and expects the form to refuse with a toast. The image helper writes
 * the test JPEGs into the app's cache directory.
 */
package com.telnonex.camera.rent.lens.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.utility.Constants;

import com.telnonex.camera.rent.lens.utility.LocationEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostProductTest extends AppTestCase {

    @Test
    public void postGoesThroughPhotosFormAndMapIntoMyPosts() throws Exception {
        signIn(register("9000000001", "Asha"));
        // Granted on the shadow application before MainActivity starts, so the photo flow finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File small = image("small.jpg", 40);
        File large = image("large.jpg", 600);
        // Random pixels compress poorly, so 600 by 600 at quality 100 is well over 300 KB. This
        // guards the last assertion, which expects the served copy of the large file to be smaller
        // than the file sent.
        assertTrue(large.length() > 300 * 1024);

        MainActivity main = open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.action_add_post);
        ImageActivity photos = follow(main, ImageActivity.class);
        // The picker's request intent is needed to route the fake result back to the same request.
        ShadowActivity.IntentForResult picker = shadowOf(photos).getNextStartedActivityForResult();
        // Two clip items stand for a multi-select. The small file comes first, and the server's
        // image names are checked in this order below.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(small));
        clip.addItem(new ClipData.Item(Uri.fromFile(large)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(photos).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        AddProductDetailActivity form = follow(photos, AddProductDetailActivity.class);
        // An empty form is refused at its first field, the title.
        click(form, R.id.btnSubmit);
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        String[] texts = {"Canon 5D", "Mark IV", "Full frame body", "100", "500", "2000", "6000", "3000", "ID proof"};
        // Parallel to texts by index, nine entries each; texts must have at least as many entries
        // as fields, or the loop throws.
        int[] fields = {R.id.etTitle, R.id.etModel, R.id.etDescription, R.id.etHour, R.id.etDay, R.id.etWeek,
                R.id.etMonth, R.id.etAdvance, R.id.etTerms};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(texts[i]);
        }
        click(form, R.id.llMap);
        MapActivity map = follow(form, MapActivity.class);
        // Runs queued main-looper work so the map screen is set up before the click is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        map.onMapClick(new LatLng(12.97, 77.59));
        click(map, R.id.btnConfirm);
        assertTrue(map.isFinishing());
        // The picked point comes back as "latitude, longitude".
        assertEquals("12.97, 77.59", ((TextView) form.findViewById(R.id.tvPickLocation)).getText().toString());
        click(form, R.id.btnSubmit);
        waitForToast("Success");
        assertTrue(form.isFinishing());

        MainActivity posts = open(MainActivity.class, new Intent().putExtra(Constants.SCREEN_TYPE, Constants.SCREEN_POST));
        final RecyclerView list = posts.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the check polls until a row is laid out.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Canon 5D", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Full frame body", ((TextView) row.findViewById(R.id.description)).getText().toString());

        // The id view holds one leading character before the product id; substring(1) drops it so
        // the id can be used to query the product details.
        String id = ((TextView) row.findViewById(R.id.id)).getText().toString().substring(1);
        Product product = api().getProductDetails(id).execute().body().getResults().get(0);
        assertEquals("Full frame body", product.getDescription());
        assertEquals("Mark IV", product.getModel());
        assertEquals("12.97", product.getLatitude());
        // The server keeps the images as one comma-separated string of names, one per uploaded
        // file.
        String[] names = product.getImage().split(",");
        assertEquals(2, names.length);
        assertArrayEquals(Files.readAllBytes(small.toPath()), served(names[0]));
        // The large file was shrunk before upload, while the small one arrived byte for byte.
        assertTrue(served(names[1]).length < large.length());
    }

    @Test
    public void submitWithoutPhotosLetsTheFormGo() throws Exception {
        signIn(register("9000000001", "Asha"));
        AddProductDetailActivity form = open(AddProductDetailActivity.class, new Intent().putExtra("Action", "Add"));
        int[] fields = {R.id.etTitle, R.id.etModel, R.id.etDescription, R.id.etHour, R.id.etDay, R.id.etWeek,
                R.id.etMonth, R.id.etAdvance, R.id.etTerms};
        for (int field : fields) {
            ((EditText) form.findViewById(field)).setText("1");
        }
        // Posting this event on the default bus fills the location without opening the map screen.
        EventBus.getDefault().post(new LocationEvent("Street 1", "12.97", "77.59"));
        click(form, R.id.btnSubmit);
        // getLatestDialog is null if no dialog was shown, and this line would then throw. So a
        // dialog must have opened and be closed again by the time the toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please add photos", ShadowToast.getTextOfLatestToast());
    }

    private File image(String name, int side) throws Exception {
        // Seeded with the side length, so each size gives the same pixels on every run. Every
        // pixel is opaque: for example, nextInt 0x12ab34 becomes 0xff12ab34.
        Random random = new Random(side);
        int[] colors = new int[side * side];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, side, side, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }
}
