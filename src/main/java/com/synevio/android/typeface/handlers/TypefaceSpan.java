package com.synevio.android.typeface.handlers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Span that draws its text in a font from the app's assets/fonts folder, e.g. "Roboto-Bold.ttf".
 * Each font is loaded once and shared by all spans.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private static final Map<String, Typeface> sTypefaceCache = new HashMap<String, Typeface>();

	private final Typeface mTypeface;

	public TypefaceSpan(Context context, String typefaceName) {
		synchronized (sTypefaceCache) {
			Typeface typeface = sTypefaceCache.get(typefaceName);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + typefaceName);
				sTypefaceCache.put(typefaceName, typeface);
			}
			mTypeface = typeface;
		}
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		apply(p);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		apply(tp);
	}

	private void apply(Paint paint) {
		paint.setTypeface(mTypeface);
	}
}
