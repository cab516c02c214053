/*
 * Custom view that draws a random four-digit code over a light grey background crossed by four
 * random grey lines, and exposes the code through getCaptcha.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图片验证码：画出 4 位数字，每次 invalidate() 重画时换一个新码。
 */
public class ImageAffix extends View {

	private static final Random RANDOM = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String captcha;

	public ImageAffix(Context context, AttributeSet attrs) {
		super(context, attrs);
		captcha = newCaptcha();
	}

	public String getCaptcha() {
		return captcha;
	}

	/**
	 * Any invalidate call, not only a user refresh, replaces the code, so getCaptcha reflects the
	 * latest redraw request.
	 */
	@Override
	public void invalidate() {
		captcha = newCaptcha();
		super.invalidate();
	}

	private String newCaptcha() {
		// nextInt(9000) gives 0 to 8999, so the result is always 1000 to 9999, four digits.
		return String.valueOf(1000 + RANDOM.nextInt(9000));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		canvas.drawColor(Color.LTGRAY);
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 4; i++) { // 干扰线
			// Bounds of w + 1 and h + 1 keep nextInt above zero while the view is still
			// unmeasured.
			canvas.drawLine(RANDOM.nextInt(w + 1), RANDOM.nextInt(h + 1), RANDOM.nextInt(w + 1), RANDOM.nextInt(h + 1), paint);
		}
		paint.setColor(Color.rgb(30, 30, 120));
		paint.setTextSize(h * 0.7f);
		for (int i = 0; i < captcha.length(); i++) {
			canvas.drawText(captcha.substring(i, i + 1), w * (i + 0.3f) / 4, h * 0.75f + RANDOM.nextInt(h / 8 + 1), paint);
		}
	}
}
