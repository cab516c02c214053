/*
 * Starts the StandInServer and builds LaunchActivity, then runs the main looper until that page
 * has started its next activity. That intent is used to build HomeActivity, and the test waits
 * again until the index value text is non-empty. Only then is the window's decor view drawn into
 * an ARGB_8888 bitmap of the window's size. The bitmap is written to target/home.png at quality
 * 100, so the picture holds the data the server answered with.
 */
package com.wellebex.winner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.wellebex.stockwinner.homs.R;
import com.wellebex.winner.application.hsactivity.home.HomeActivity;
import com.wellebex.winner.application.hsactivity.home.LaunchActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动示例: 启动替身服务器和启动页, 等首页出现并取到指数后, 把窗口画到 target/home.png。
 * 运行: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        TestServer.start();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        TestServer.idleUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent intent = shadowOf(launch).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> ((TextView) home.findViewById(R.id.index_value)).getText().length() > 0);

        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
