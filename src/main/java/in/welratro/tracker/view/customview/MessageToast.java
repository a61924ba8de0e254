package in.welratro.tracker.view.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.welratro.tracker.R;

/**
 * Custom toast with message, a type and an icon
 */
public class MessageToast extends Toast {

    /**
     * Info toast
     */
    private final static int TYPE_INFO = 0;

    /**
     * Success toast
     */
    public final static int TYPE_SUCCESS = 1;

    /**
     * Warning toast
     */
    public final static int TYPE_WARNING = 2;

    /**
     * Error toast
     */
    public final static int TYPE_ERROR = 3;

    /**
     * Length long
     */
    private static int LENGTH_LONG = Toast.LENGTH_LONG;

    /**
     * Length short
     */
    public static int LENGTH_SHORT = Toast.LENGTH_SHORT;

    /**
     * The custom view
     */
    private View mView;

    /**
     * The type
     */
    private int mType = TYPE_INFO;

    /**
     * Kept so that setIcon(int) and setText(int) can resolve resources after construction.
     */
    private Context mContext;

    /**
     * Constructor
     *
     * @param context Context
     */
    private MessageToast(Context context) {
        // The constructor is private, so instances come only from makeText. That is the only place
        // mView is set.
        super(context);
        mContext = context;
    }

    /**
     * Set icon drawable
     *
     * @param drawableId Drawable ID
     */
    private void setIcon(int drawableId) {
        Context context = mContext;
        setIcon(context.getDrawable(drawableId));
    }

    /**
     * Set icon drawable
     *
     * @param drawable Drawable
     */
    private void setIcon(Drawable drawable) {

        // Check we have a view
        if (mView == null)
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        // Throws when the toast has no custom view or the view has no icon, as setText does for
        // text.
        ImageView imageView = (ImageView) mView.findViewById(R.id.icon);

        // Check we have an ImageView
        if (imageView == null)
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        imageView.setImageDrawable(drawable);
    }

    /**
     * Set type
     *
     * @param type Type of toast
     */
    private void setType(int type) {
        this.mType = type;
    }

    /**
     * Get type
     *
     * @return Type of toast
     */
    private int getType() {
        return this.mType;
    }

    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use. Usually your {@link android.app.Application} or
     *                 {@link android.app.Activity} object.
     * @param stringId The text to show. Can be formatted text.
     */
    public static MessageToast makeText(Context context, String stringId) {
        // Defaults to a short duration and the info style.
        return makeText(context, stringId, MessageToast.LENGTH_SHORT, TYPE_INFO);
    }

    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use. Usually your {@link android.app.Application} or
     *                 {@link android.app.Activity} object.
     * @param stringId The text to show. Can be formatted text.
     * @param duration How long to display the message. Either {@link #LENGTH_SHORT} or
     *                 {@link #LENGTH_LONG}
     */

    public static MessageToast makeText(Context context, String stringId, int duration) {
        return makeText(context, stringId, duration, TYPE_INFO);
    }

    /**
     * Setup text
     *
     * @param resId Resource ID
     */
    @Override
    public void setText(int resId) {
        // Resolves the string with the stored context, then goes through the CharSequence path, so
        // it throws in the same cases.
        setText(mContext.getString(resId));
    }

    /**
     * Setup text
     *
     * @param s CharSequence
     */
    @Override
    public void setText(CharSequence s) {

        // Check we have a view
        if (mView == null)
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        TextView tv = (TextView) mView.findViewById(R.id.text);

        // Check we have a TextView
        if (tv == null)
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        tv.setText(s);
    }

    /**
     * Make a standard toast that just contains a text view. Add icon
     *
     * @param context  The context to use. Usually your {@link android.app.Application} or
     *                 {@link android.app.Activity} object.
     * @param stringId The text to show. Can be formatted text.
     */

    public static MessageToast makeText(Context context, String stringId, int duration, int type) {
        MessageToast result = new MessageToast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must contain an ImageView with id icon and a TextView with id text. The casts
        // and calls below depend on both.
        View v = inflater.inflate(R.layout.toast_custom_container, null);
        ImageView icon = (ImageView) v.findViewById(R.id.icon);
        TextView tv = (TextView) v.findViewById(R.id.text);

        // Set icon and background
        switch (type) {
            case TYPE_SUCCESS:
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_check_circle_white_24dp));
                v.setBackground(context.getDrawable(R.drawable.roundbutton_big_green));
                break;

            case TYPE_WARNING:
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_warning_white_24dp));
                v.setBackground(context.getDrawable(R.drawable.roundbutton_big_yellow));
                break;

            case TYPE_ERROR:
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_info_white_24dp));
                v.setBackground(context.getDrawable(R.drawable.roundbutton_big_red));
                break;

            default:
                icon.setImageDrawable(context.getDrawable(R.drawable.ic_info_white_24dp));
                v.setBackground(context.getDrawable(R.drawable.roundbutton_big_blue));
        }

        // Set text
        tv.setText(stringId);

        // Set custom view
        result.setDuration(duration);
        result.setView(v);
        // mView is the field that setText and setIcon check, so it must match the view passed to
        // setView.
        result.mView = v;
        result.mType = type;

        return result;
    }
}
