/*
 * Shows a bitmap with a movable crop window and cuts that window out as a round image. The window
 * is kept in view coordinates and built lazily by window() from the image's on-screen rectangle,
 * imageRect(). setImageBitmap, setFixedAspectRatio and size changes clear the window, so the next
 * draw rebuilds it. onDraw shades around the window, onTouchEvent drags it within the image, and
 * getCroppedCircleImage maps it back into bitmap pixels.
 */
package com.dorvitro.smarthomeg4.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that shows a crop window over its bitmap; touch moves the window. Guidelines: 0
 * never, 1 while touched, 2 always. The window is square when the aspect ratio is fixed.
 */
public class CropImageView extends ImageView {

	private final Paint borderPaint = new Paint();
	private final Paint shadePaint = new Paint();
	/**
	 * The default of 1 shows the thirds lines only during a touch.
	 */
	private int guidelines = 1;
	private boolean fixedAspectRatio;
	/**
	 * Null means not built yet; window() rebuilds it on next use.
	 */
	private RectF window;
	private boolean touching;
	/**
	 * Position of the previous event, so that each MOVE shifts the window by the change since
	 * then.
	 */
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		shadePaint.setColor(0x99000000);
	}

	public void setGuidelines(int guidelines) {
		this.guidelines = guidelines;
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixedAspectRatio) {
		this.fixedAspectRatio = fixedAspectRatio;
		// Clearing the window lets window() rebuild it, square or free, on the next draw.
		window = null;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		window = null;
		super.setImageBitmap(bm);
	}

	/**
	 * The bounds pass through the image matrix to get their on-screen size, then padding is added
	 * because the matrix is relative to the content area. For example, a 1000x500 bitmap at scale
	 * 0.5 with padding 10 gives (10,10)-(510,260).
	 */
	private RectF imageRect() {
		RectF rect = new RectF(getDrawable().getBounds());
		getImageMatrix().mapRect(rect);
		rect.offset(getPaddingLeft(), getPaddingTop());
		return rect;
	}

	private RectF window() {
		if (window == null) {
			RectF image = imageRect();
			// The window is 80% of the image, centered: a 500x250 image gives 400x200, or 200x200
			// when the ratio is fixed.
			float w = image.width() * 0.8f, h = image.height() * 0.8f;
			if (fixedAspectRatio) {
				w = h = Math.min(w, h);
			}
			window = new RectF(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
		}
		return window;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size changes the image matrix, so stored window coordinates would no longer match
		// the image.
		window = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The instanceof test also rejects a null drawable, which imageRect() would otherwise
		// dereference.
		if (!(getDrawable() instanceof BitmapDrawable) || getWidth() == 0) {
			return;
		}
		RectF image = imageRect(), win = window();
		// The top and bottom strips span the full width, and the side strips cover only the
		// window's height, so no area is shaded twice.
		canvas.drawRect(image.left, image.top, image.right, win.top, shadePaint);
		canvas.drawRect(image.left, win.bottom, image.right, image.bottom, shadePaint);
		canvas.drawRect(image.left, win.top, win.left, win.bottom, shadePaint);
		canvas.drawRect(win.right, win.top, image.right, win.bottom, shadePaint);
		canvas.drawRect(win, borderPaint);
		if (guidelines == 2 || (guidelines == 1 && touching)) {
			for (int i = 1; i < 3; i++) {
				// i = 1 and 2 give lines at one third and two thirds; a window starting at x 100
				// with width 300 gets lines at 200 and 300.
				float x = win.left + win.width() * i / 3, y = win.top + win.height() * i / 3;
				canvas.drawLine(x, win.top, x, win.bottom, borderPaint);
				canvas.drawLine(win.left, y, win.right, y, borderPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!(getDrawable() instanceof BitmapDrawable)) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			RectF image = imageRect(), win = window();
			// Clamping the step keeps the window inside the image. With image.left 10, win.left 20
			// and a step of -30, dx is max(-10, -30) = -10, so the window stops at the edge.
			float dx = Math.max(image.left - win.left, Math.min(image.right - win.right, event.getX() - lastX));
			float dy = Math.max(image.top - win.top, Math.min(image.bottom - win.bottom, event.getY() - lastY));
			win.offset(dx, dy);
			break;
		// UP, CANCEL and any other action end the touch, which hides mode 1 guidelines.
		default:
			touching = false;
		}
		lastX = event.getX();
		lastY = event.getY();
		invalidate();
		// Consuming the DOWN keeps MOVE events coming to this view.
		return true;
	}

	/**
	 * Returns the part of the bitmap inside the crop window, masked to a circle (an oval when the
	 * window is not square); null when there is no bitmap or the view is not laid out.
	 */
	public Bitmap getCroppedCircleImage() {
		if (!(getDrawable() instanceof BitmapDrawable) || getWidth() == 0) {
			return null;
		}
		Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
		RectF image = imageRect(), win = window();
		// View-to-bitmap scale: a 1000 px bitmap shown 500 px wide gives 2, so a window 50 px in
		// from the image edge becomes left 100.
		float scaleX = source.getWidth() / image.width(), scaleY = source.getHeight() / image.height();
		int left = Math.max(0, Math.round((win.left - image.left) * scaleX));
		int top = Math.max(0, Math.round((win.top - image.top) * scaleY));
		// Width and height are cut so the source rectangle never runs past the bitmap edge.
		int width = Math.min(source.getWidth() - left, Math.round(win.width() * scaleX));
		int height = Math.min(source.getHeight() - top, Math.round(win.height() * scaleY));
		if (fixedAspectRatio) {
			// Rounding and clamping can give a square window unequal sides, so the smaller one is
			// taken.
			width = height = Math.min(width, height);
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawOval(new RectF(0, 0, width, height), paint);
		// The oval is drawn first. SRC_IN then keeps bitmap pixels only where the oval is, leaving
		// the rest of the ARGB_8888 output transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, new Rect(left, top, left + width, top + height), new Rect(0, 0, width, height), paint);
		return output;
	}
}
