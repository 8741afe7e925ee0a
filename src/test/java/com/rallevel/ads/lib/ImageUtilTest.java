/*
 * Loads images through ImageUtil into plain and circular views and into a file, from a local
 * server, with listeners recording each event. It also checks that a destroyed Activity starts no
 * loads at all.
 */
package com.rallevel.ads.lib;

import static com.rallevel.ads.lib.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallevel.ads.lib.util.ImageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/** Image loading from a plain host Activity and a local server. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    private TestServer mServer;
    private ActivityController<Activity> mController;
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = new TestServer().serve("/green.png", TestServer.png(Color.GREEN));
        // setup runs the Activity through resume, so loads start on an Activity that is alive.
        mController = Robolectric.buildActivity(Activity.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        mServer.close();
    }

    @Test
    public void imagesLoadIntoViewsAndFilesAndFailuresAreReported() throws Exception {
        ImageView image = imageView();
        Events<Drawable> plain = new Events<>();
        ImageUtil.loadImage(mActivity, image, mServer.url("/green.png"), plain);
        ImageView circle = imageView();
        Events<Drawable> round = new Events<>();
        // The grey drawable is passed as an extra argument to the circle load.
        ImageUtil.loadCircleImage(mActivity, circle, mServer.url("/green.png"), new ColorDrawable(Color.GRAY), round);
        Events<File> file = new Events<>();
        ImageUtil.loadImageIntoFile(mActivity, mServer.url("/green.png"), null, file);
        Events<Drawable> missing = new Events<>();
        ImageUtil.loadImage(mActivity, imageView(), mServer.url("/missing.png"), missing);

        // A size above 1 means some result arrived after "start", whether success or failure.
        waitUntil(() -> plain.size() > 1 && round.size() > 1 && file.size() > 1 && missing.size() > 1);
        // Gives main-thread posts that arrive after the result time to land, then runs them before
        // reading the image's colour.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("start", plain.get(0));
        assertEquals(Color.GREEN, TestServer.colorOf(image));
        assertTrue(round.get(1) instanceof Drawable);
        assertEquals(2, file.size());
        // The second event is the File, which must exist on disk.
        assertTrue(((File) file.get(1)).exists());
        // The missing image must report failure right after "start".
        assertEquals("failed", missing.get(1));
    }

    @Test
    public void aDestroyedActivityLoadsNothing() {
        // The Activity is destroyed first, and both loads are then checked at once, with no
        // waiting: not even onLoadStart may be called.
        mController.pause().stop().destroy();
        Events<Drawable> events = new Events<>();
        ImageUtil.loadImage(mActivity, imageView(), mServer.url("/green.png"), events);
        ImageUtil.loadImageIntoTarget(mActivity, mServer.url("/green.png"), events);
        assertEquals(0, events.size());
    }

    /** Sized, so that Glide need not wait for a layout pass. */
    private ImageView imageView() {
        // A fixed 40 by 40 size lets Glide load into a view that is never laid out.
        ImageView imageView = new ImageView(mActivity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return imageView;
    }

    /** Records "start", each loaded resource and "failed", in the order they come. */
    static class Events<T> extends CopyOnWriteArrayList<Object> implements ImageUtil.ImageListener<T> {
        /**
         * The list is copy-on-write because listener calls and test reads can come from different
         * threads.
         */
        @Override
        public void onLoadStart() {
            add("start");
        }

        @Override
        public void onLoadSuccess(T resource) {
            add(resource);
        }

        @Override
        public void onLoadFailed(Exception e) {
            add("failed");
        }
    }
}
