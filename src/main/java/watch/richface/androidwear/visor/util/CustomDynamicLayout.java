/*
 * Wraps DynamicLayout so callers see at most mMaxLines lines, with one line dropped from the
 * underlying count. When more text follows the last visible line, that line reports a
 * one-character ellipsis at its final character.
 */
package watch.richface.androidwear.visor.util;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public class CustomDynamicLayout extends DynamicLayout
{
	private int mMaxLines = 2;

	public CustomDynamicLayout (CharSequence source, CharSequence display,
								TextPaint paint,
								int width, Layout.Alignment align,
								float spacingMult, float spacingAdd,
								boolean includePad,
								TextUtils.TruncateAt ellipsize,
								int ellipsizedWidth)
	{
		super(source, display, paint, width, align, spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth);
	}


	public CustomDynamicLayout(CharSequence base, TextPaint paint, int width, Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad)
	{
		super(base, paint, width, align, spacingmult, spacingadd, includepad);
	}

	@Override
	public int getLineCount()
	{
		// The last line is left out and the count is capped at mMaxLines.
		return (super.getLineCount() - 1 > mMaxLines)?mMaxLines:super.getLineCount()-1;
	}

	@Override
	public int getEllipsisCount(int line)
	{
		return (line == mMaxLines - 1) && (super.getLineCount() - 2 > line) ? 1 : 0;
	}

	@Override
	public int getEllipsisStart(int line)
	{
		// The offset is relative to the line start. For a line spanning offsets 10 to 25, it is 25
		// - 10 - 1 = 14, so the last character is the one ellipsized.
		return (line == mMaxLines - 1) && (super.getLineCount() - 2 > line) ? getLineEnd(line) - getLineStart(line) - 1 : 0;
	}
}
