/*
 * Robolectric tests for editing a product that already exists. openEditForm registers and signs in
 * a user, adds product "1", waits for the owner's edit button on its detail screen, and follows
 * that button into AddProductDetailActivity. Each test changes something on that form, submits
 * with btnEdit, waits for the "Success" toast, and reads product "1" back through the API to check
 * what was stored. The first test changes only the title. The second test goes through
 * ImageActivity with a picked file and compares the stored image bytes.
 */
package com.telnonex.camera.rent.lens.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.model.Product;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditProductTest extends AppTestCase {

    @Test
    public void ownerChangesTheTitleAndKeepsTheImage() throws Exception {
        AddProductDetailActivity form = openEditForm();
        assertEquals("Canon 5D", text(form, R.id.etTitle));
        assertEquals("Mark IV", text(form, R.id.etModel));
        assertEquals("Full frame body", text(form, R.id.etDescription));
        // The form opened from the detail screen is in edit mode: the llEdit bar is shown and the
        // add-mode submit button is hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llEdit).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btnSubmit).getVisibility());

        ((EditText) form.findViewById(R.id.etTitle)).setText("Canon 5D Mk4");
        click(form, R.id.btnEdit);
        waitForToast("Success");
        follow(form, MainActivity.class);
        Product product = product();
        assertEquals("Canon 5D Mk4", product.getTitle());
        assertEquals("Mark IV", product.getModel());
        assertEquals("Full frame body", product.getDescription());
        // No photos were picked, so the image name stored when the product was added must survive
        // the edit unchanged.
        assertEquals("a.jpg", product.getImage());
    }

    @Test
    public void photosReplaceTheImages() throws Exception {
        // Both permissions are granted beforehand, so no permission request stands between the
        // photos button and the picker launch that the test captures below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddProductDetailActivity form = openEditForm();
        click(form, R.id.btnPhotos);
        ImageActivity photos = follow(form, ImageActivity.class);
        ShadowActivity.IntentForResult picker = shadowOf(photos).getNextStartedActivityForResult();
        // These seven bytes are written to a cache file, and the test later compares the uploaded
        // image with them byte for byte.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        // The file's URI is handed back as the picker's successful result, as though the user had
        // chosen it.
        shadowOf(photos).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // ImageActivity moves on to a fresh edit form, and the title is still prefilled, so the
        // product's fields carry over across the photo step.
        AddProductDetailActivity edit = follow(photos, AddProductDetailActivity.class);
        assertEquals("Canon 5D", text(edit, R.id.etTitle));
        click(edit, R.id.btnEdit);
        waitForToast("Success");
        // The image field holds comma-separated names, so exactly one name means the new photo
        // replaced "a.jpg" instead of being appended to it.
        String[] names = product().getImage().split(",");
        assertEquals(1, names.length);
        assertArrayEquals(bytes, served(names[0]));
    }

    /**
     * Only the owner sees btnEdit on the detail screen, which is why this helper signs in as the
     * same user who adds product "1".
     */
    private AddProductDetailActivity openEditForm() throws Exception {
        signIn(register("9000000002", "Ravi"));
        addProduct("1", "Canon 5D", "Mark IV", "Full frame body", 12.97, 77.59);
        final ProductDetailActivity detail = open(ProductDetailActivity.class,
                new Intent().putExtra("productID", "1").putExtra("Type", "View"));
        // The button becomes visible only after the detail screen has loaded. Clicking earlier
        // would hit a hidden button and start nothing.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return detail.findViewById(R.id.btnEdit).getVisibility() == View.VISIBLE;
            }
        });
        click(detail, R.id.btnEdit);
        return follow(detail, AddProductDetailActivity.class);
    }

    /**
     * This assumes the details call returns at least one result; an empty list would throw here
     * instead of failing an assertion.
     */
    private Product product() throws Exception {
        return api().getProductDetails("1").execute().body().getResults().get(0);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
