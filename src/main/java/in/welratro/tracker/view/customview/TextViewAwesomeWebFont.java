/*
 * Text view that draws with the fontawesome_webfont font resource. Each of the three constructors
 * first calls its superclass constructor and then setFont, which loads the font through
 * ResourcesCompat and applies it in normal style.
 */
package in.welratro.tracker.view.customview;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import in.welratro.tracker.R;

public class TextViewAwesomeWebFont extends AppCompatTextView {

    public TextViewAwesomeWebFont(Context context) {
        super(context);
        setFont();
    }

    private void setFont(){
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.fontawesome_webfont);
        setTypeface(typeface, Typeface.NORMAL);
    }

    public TextViewAwesomeWebFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public TextViewAwesomeWebFont(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }
}
