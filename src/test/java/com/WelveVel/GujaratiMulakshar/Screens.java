package com.WelveVel.GujaratiMulakshar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;

import com.WelveVel.GujaratiMulakshar.activity.SampleActivity;
import com.squareup.picasso.PicassoProvider;
import com.szugyi.circlemenu.view.CircleImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: the app started as Android starts it, the main looper run past the screens'
 * delays, and a record of the clips that were started.
 */
public class Screens {
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Creates Picasso's provider, as Android does at process start, and records every player. */
    public static Context app() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        players.clear();
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return context;
    }

    public static void prefs(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit().putInt(key, value).commit();
    }

    public static SampleActivity menu() {
        app();
        return Robolectric.buildActivity(SampleActivity.class).setup().get();
    }

    /** Picks a level on the circle menu, taps its label and waits for the level screen. */
    public static SampleActivity level(int level) {
        SampleActivity menu = menu();
        int[] items = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
        menu.onItemSelected(menu.findViewById(items[level - 1]));
        menu.findViewById(R.id.selected_textView).performClick();
        idle(2300);
        return menu;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The view of the screen that the main menu shows in relativeLayout1. */
    public static View screen(Activity menu) {
        return fragmentIn(menu, R.id.relativeLayout1).getView();
    }

    public static Fragment fragmentIn(Activity activity, int containerId) {
        return activity.getFragmentManager().findFragmentById(containerId);
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds and starts the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from);
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** True when a player was started on the raw clip of that name. */
    public static boolean played(String clip) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(clip, "raw", context.getPackageName());
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(id)) {
            DataSource source = DataSource.toDataSource(String.valueOf(afd.getStartOffset()));
            for (ShadowMediaPlayer player : players)
                if (source.equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED)
                    return true;
        }
        return false;
    }

    public static int playersStarted() {
        int n = 0;
        for (ShadowMediaPlayer player : players)
            if (player.getState() == ShadowMediaPlayer.State.STARTED)
                n++;
        return n;
    }

    /** Taps the view with half-second clips and tells whether every player made since was released. */
    public static boolean releasesItsPlayers(View button) {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        button.performClick();
        idle(600);
        for (ShadowMediaPlayer player : players)
            if (player.getState() != ShadowMediaPlayer.State.END)
                return false;
        return !players.isEmpty();
    }

    public static String name(View item) {
        return ((CircleImageView) item).getName();
    }
}
