/*
 * Builds and shows a card-style dialog from an AlertConfig. The caller chains setters on
 * AlertConfig, and show() passes the config and its Activity to the one static fragment, which
 * stores the config and adds itself through the activity's support fragment manager.
 * onCreateDialog applies the window settings and the cancelable flag, onCreateView inflates the
 * layout, and onViewCreated copies the config's texts, colors, icon, typefaces, gravities and
 * auto-dismiss timer onto the bound views, hiding text and icon views that have nothing set. The
 * config survives configuration changes through setRetainInstance and is saved as a Parcelable for
 * recreation. A button click runs the configured listener and then dismisses the shared fragment.
 */
package com.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stylish dialogs with many types of configurations, configured through {@link AlertDialogFragment.AlertConfig}
 * and shown with {@link AlertDialogFragment.AlertConfig#show()}.
 */

public class AlertDialogFragment extends DialogFragment
{
  /**
   * The configuration the dialog and its views are built from. showDialog sets it, or onCreate
   * reads it back from the saved Bundle when the fragment object is new. While it is null,
   * onViewCreated leaves the inflated layout exactly as the XML defines it.
   */
  private AlertConfig config;

  /**
   * One shared fragment object serves every AlertConfig.show() call. Showing a second config while
   * the first one is shown leaves the first one, with its own config, in place.
   */
  private  static AlertDialogFragment instance = new AlertDialogFragment();

  /**
   * The fragment manager tag passed to showNow, equal to the simple class name
   * "AlertDialogFragment".
   */
  public static final String TAG = AlertDialogFragment.class.getSimpleName();

  /**
   * bindViews fills these view references from the layout each time onViewCreated runs, so they
   * always point at the most recently created view hierarchy.
   */
  private CardView cardView;

  private AppCompatImageView imageView;

  private TextView titleView;

  private TextView subTitleView;

  private TextView bodyView;

  private Button positiveButton;

  private Button negativeButton;

  private LinearLayout buttonsPanel;

  /**
   * The config is stored first because view and dialog setup read this.config later. Both happen
   * only when isAdded() is false, so a shown dialog keeps its own config. showNow(...) adds the
   * fragment at once, so a started activity gets its dialog back. The cast needs an activity that is an android.support.v7.app.AppCompatActivity; any
   * other Activity throws ClassCastException.
   */
  private Dialog showDialog(final Activity activity, AlertConfig config)
  {

    if (!isAdded())
    {
      this.config = config;

      showNow(((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager(), TAG);
    }

     return getDialog();

  }


  public static AlertDialogFragment getInstance()
  {

      return  instance;
  }

  /**
   * Looks up each view by id in the dialog_alert layout. findViewById returns null for an id the
   * layout lacks. Only buttonsPanel is null-checked before use, so the other ids must exist once a
   * config is applied.
   */
  private void bindViews(View view)
  {
    imageView = (AppCompatImageView) view.findViewById(R.id.image);

    cardView = (CardView) view.findViewById(R.id.card_view);

    titleView = (TextView) view.findViewById(R.id.title);

    subTitleView = (TextView) view.findViewById(R.id.sub_title);

    bodyView = (TextView) view.findViewById(R.id.body);

    positiveButton = (Button) view.findViewById(R.id.position);

    negativeButton = (Button) view.findViewById(R.id.negative);

    buttonsPanel = (LinearLayout) view.findViewById(R.id.buttons_panel);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    // attachToRoot is false because the fragment framework places the returned view into the
    // dialog itself.
    return inflater.inflate(R.layout.dialog_alert, container, false);
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This true is a starting value only; onCreateDialog replaces it with config.isCancelable()
    // whenever a config is present.
    setCancelable(true);

    if (savedInstanceState != null)
    {

      // config is already set when showDialog stored it before adding the fragment. The Bundle is
      // read only for a fragment object rebuilt with an empty field, under the same key
      // onSaveInstanceState writes.
      if (config == null)
      {

        //restore
        config = savedInstanceState.getParcelable(AlertConfig.class.getSimpleName());
      }
    }

    // A retained fragment keeps this object and its config, listeners included, across
    // configuration changes, and onCreate is not called again for it; the restore branch above
    // therefore serves only a newly built object.
    setRetainInstance(true);
    super.onCreate(savedInstanceState);

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // The views must be bound before any config value is applied to them below.
    bindViews(view);

    if (config != null)
    {

      // A null title hides the view entirely, while an empty string keeps the view visible with no
      // text; subtitle and body follow the same rule.
      if(config.getTitle() != null)
      {

        titleView.setText(config.getTitle());

      }else
      {

        titleView.setVisibility(View.GONE);
      }

      // The color fields hold color resource ids resolved with ContextCompat.getColor, and 0 means
      // unset, which keeps the layout's color. A nonzero int that is not a color resource makes
      // getColor throw Resources.NotFoundException.
      if(config.getTitleColor() != 0){
        titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),config.getTitleColor()));
      }

      if (config.getSubTitle() != null)
      {

        subTitleView.setText(config.getSubTitle());

      }else{
        subTitleView.setVisibility(View.GONE);
      }

      if(config.getSubTitleColor() != 0){
        subTitleView.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),config.getSubTitleColor()));
      }


      if (config.getBody() != null)
      {

        bodyView.setText(config.getBody());

      }else
      {

        bodyView.setVisibility(View.GONE);
      }

      if(config.getBodyColor() != 0){
        bodyView.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),config.getBodyColor()));
      }

      // The positive button shows only when it has text. If text is set without a listener, the
      // button gets no click listener, so tapping it leaves the dialog open.
      if (config.getPositiveText() != null)
      {
        positiveButton.setText(config.getPositiveText());


        if(config.getPositiveColor() != 0){

          positiveButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),config.getPositiveColor()));

        }

        if (config.getPositiveListener() != null)
        {

          positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

              // The caller's listener gets the current dialog first, and the shared fragment is
              // dismissed afterwards. If the listener throws, the dismiss call is never reached.
              config.getPositiveListener().onClick(v, getDialog());

              instance.dismiss();

            }
          });
        }

      }else
      {
        positiveButton.setVisibility(View.GONE);
      }


      // The negative button follows the same rules as the positive one: it is hidden without text,
      // keeps the layout color at 0, and has a click listener only when one is configured.
      if (config.getNegativeText() != null)
      {

        negativeButton.setText(config.getNegativeText());

        if(config.getNegativeColor() != 0){
          negativeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),config.getNegativeColor()));
        }

        if (config.getNegativeListener() != null)
        {

          negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

              config.getNegativeListener().onClick(v, getDialog());

              instance.dismiss();

            }
          });
        }

      }else
      {
        negativeButton.setVisibility(View.GONE);
      }

      // iconRes takes precedence over the icon drawable: when both are set, only the resource is
      // shown. The vector is inflated with the activity's theme so that theme attributes in the
      // drawable resolve.
      if (config.getIconRes() != 0)
      {
        VectorDrawableCompat drawable =
                VectorDrawableCompat.create(getResources(), config.getIconRes(), getActivity().getTheme());

          imageView.setImageDrawable(drawable);

      }else if (config.getIcon() != null)
      {

        imageView.setImageDrawable(config.getIcon());

      }else
      {

        imageView.setVisibility(View.GONE);
      }


      // The background color is applied to the card itself, because the window behind it was made
      // transparent in onCreateDialog.
      if(config.getBackgroundColor() != 0)
      {

        cardView.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(getActivity(), config.getBackgroundColor()));

      }

      if (config.isAutoDismiss())
      {

        // The delay defaults to 10 * 1000 = 10000 ms, and any nonzero getAutoDismissDelay()
        // replaces it. For example, 3000 closes the dialog three seconds after its view is
        // created. The timer starts in onViewCreated, so every view creation posts a new one.
        int delay = 10 * 1000;
        if (config.getAutoDismissDelay() != 0)
        {

          delay = config.getAutoDismissDelay();
        }

        // new Handler() binds to the looper of the calling thread, which here is the main thread
        // running onViewCreated, so run() executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {

            // Skips the dismiss when the fragment is no longer added or has no activity, for
            // example after a button click already closed the dialog before the delay ran out.
            if(AlertDialogFragment.this.isAdded() && AlertDialogFragment.this.getActivity() != null)
            {
              AlertDialogFragment.this.dismiss();
            }


          }
        }, delay);
      }

      //Typefaces.
      if (config.getTitleTypeface() != null)
      {
        titleView.setTypeface(config.getTitleTypeface());
      }

      if (config.getSubTitleTypeface() != null)
      {
        subTitleView.setTypeface(config.getSubTitleTypeface());
      }


      if (config.getBodyTypeface() != null)
      {
        bodyView.setTypeface(config.getBodyTypeface());

      }

      if (config.getPositiveTypeface() != null)
      {
        positiveButton.setTypeface(config.getPositiveTypeface());
      }

      if (config.getNegativeTypeface() != null)
      {
        negativeButton.setTypeface(config.getNegativeTypeface());
      }

      // The shared typeface is applied last, so when it is set it overrides each per-view typeface
      // above on all five views.
      if (config.getTypeface() != null)
      {

        titleView.setTypeface(config.getTypeface());
        subTitleView.setTypeface(config.getTypeface());
        bodyView.setTypeface(config.getTypeface());
        positiveButton.setTypeface(config.getTypeface());
        negativeButton.setTypeface(config.getTypeface());
      }

      if (config.getButtonsGravity() != null)
      {

        // New WRAP_CONTENT params replace the panel's own, so the panel's width shrinks to fit its
        // buttons. The gravity they carry is what a LinearLayout parent uses to place the panel.
        LinearLayout.LayoutParams buttonsLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        switch (config.getButtonsGravity())
        {
          case LEFT: {
            buttonsLayoutParams.gravity = Gravity.LEFT;
            break;
          }

          case RIGHT: {

            buttonsLayoutParams.gravity = Gravity.RIGHT;
            break;
          }

          case CENTER:
          {
            buttonsLayoutParams.gravity = Gravity.CENTER;

            break;
          }

        }

        if (buttonsPanel != null)
        {

          buttonsPanel.setLayoutParams(buttonsLayoutParams);

        }

      }


        // Only LEFT and RIGHT change the text gravity. CENTER matches neither case and leaves the
        // gravity the layout set. The subtitle and body switches below behave the same way.
        if (config.getTitleGravity() != null)
        {

          switch (config.getTitleGravity())
          {
            case LEFT:
            {
              titleView.setGravity(Gravity.LEFT);
              break;
            }
            case RIGHT:
            {
              titleView.setGravity(Gravity.RIGHT);
              break;
            }

          }
        }

      if (config.getSubTitleGravity() != null)
      {

        switch (config.getSubTitleGravity())
        {
          case LEFT:
          {
            subTitleView.setGravity(Gravity.LEFT);
            break;
          }
          case RIGHT:
          {
            subTitleView.setGravity(Gravity.RIGHT);
            break;
          }

        }
      }


      if (config.getBodyGravity() != null)
      {

        switch (config.getBodyGravity())
        {
          case LEFT:
          {
            bodyView.setGravity(Gravity.LEFT);
            break;
          }
          case RIGHT:
          {
            bodyView.setGravity(Gravity.RIGHT);
            break;
          }

        }
      }

    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // A transparent window background leaves only the inflated card visible, with no default
    // dialog frame drawn around it.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // requestFeature must run before the dialog receives its content view, which DialogFragment
    // sets after this method returns. Called later, it throws AndroidRuntimeException.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    if (this.config != null)
    {

      // The cancelable field defaults to false, so a config that never calls setCancelable(true)
      // gives a dialog that back presses and outside taps leave open.
      dialog.setCancelable(config.isCancelable());

      // The fragment's flag is set as well because DialogFragment copies its own flag onto the
      // dialog when it attaches the view, which would otherwise bring back the true set in
      // onCreate.
      instance.setCancelable(config.isCancelable());
    }

    return dialog;

  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {

    super.onSaveInstanceState(outState);


    if(config != null)
    {
      // The key is AlertConfig's simple class name. onCreate(Bundle) reads the same key, so both must
      // change together.
      outState.putParcelable(AlertConfig.class.getSimpleName(),config);
    }

  }

  /**
   * A mutable builder holding the dialog options, in which each setter returns this for chaining.
   * show() hands this same object to the fragment rather than a copy, so changes made after show()
   * are seen by any later view rebuild.
   */
  public static class AlertConfig implements Parcelable
  {

    private String positiveText;

    private String negativeText;

    private String title;

    private String subTitle;

    private String body;

    private PositiveListener positiveListener;

    private NegativeListener negativeListener;

    private boolean autoDismiss;

    /**
     * The auto-dismiss delay in milliseconds, read only when autoDismiss is true; 0 selects the
     * 10000 ms default in onViewCreated.
     */
    private int autoDismissDelay;

    /**
     * Must be an Activity, because show() casts it to one. It is not written to the Parcel.
     */
    private Context context;

    /**
     * This and the other color fields are color resource ids, and 0 means no override.
     */
    private int positiveColor;

    private int backgroundColor;

    private int negativeColor;

    private int titleColor;

    private int subTitleColor;

    private int bodyColor;

    private Drawable icon;

    /**
     * A drawable resource id for a vector icon; 0 means none, which lets the icon drawable or a
     * hidden image view take over.
     */
    private int iconRes;

    private boolean cancelable;

    private Typeface subTitleTypeface;

    private Typeface titleTypeface;

    private Typeface bodyTypeface;

    private Typeface positiveTypeface;

    private Typeface negativeTypeface;

    private TextGravity titleGravity;

    private Typeface typeface;

    private TextGravity subTitleGravity;

    private TextGravity bodyGravity;

    private ButtonGravity buttonsGravity;


    /**
     *
     * Creates instance of {@link AlertConfig}
     *
     * @param context the activity that shows the dialog
     */
    public AlertConfig(Context context)
    {

      this.context = context;

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, the
     * autoDismiss byte, eight ints, then the cancelable byte. A field added to one side must go in
     * at the same position on the other. Context, listeners, icon drawable, typefaces and
     * gravities are not in the Parcel, so they come back null.
     */
    protected AlertConfig(Parcel in) {
      positiveText = in.readString();
      negativeText = in.readString();
      title = in.readString();
      subTitle = in.readString();
      body = in.readString();
      autoDismiss = in.readByte() != 0;
      autoDismissDelay = in.readInt();
      positiveColor = in.readInt();
      backgroundColor = in.readInt();
      negativeColor = in.readInt();
      titleColor = in.readInt();
      subTitleColor = in.readInt();
      bodyColor = in.readInt();
      iconRes = in.readInt();
      cancelable = in.readByte() != 0;
    }

    /**
     * Bundle.getParcelable in onCreate rebuilds the config through this creator.
     */
    public static final Creator<AlertConfig> CREATOR = new Creator<AlertConfig>() {
      @Override
      public AlertConfig createFromParcel(Parcel in) {
        return new AlertConfig(in);
      }

      @Override
      public AlertConfig[] newArray(int size)
      {
        return new AlertConfig[size];
      }
    };

    public PositiveListener getPositiveListener()
    {
      return positiveListener;
    }

    public NegativeListener getNegativeListener()
    {
      return negativeListener;
    }

    /**
     *
     * Returns this configuration.
     *
     */
    public AlertConfig build(){

      // Performs no checks and makes no copy, so calling show() straight after the last setter
      // behaves the same.
      return this;
    }

    /**
     *
     * Shows the {@link AlertDialogFragment} instance from context.
     *
     */

    public Dialog show()
    {

      // A context that is not an Activity throws ClassCastException here, before the shared
      // fragment is touched.
      return AlertDialogFragment.getInstance().showDialog((Activity) this.context,this);

    }

    /**
     *
     * Sets the text color resource for the positive button.
     *
     */

    public AlertConfig setPositiveColor(int positiveColor)
    {

      this.positiveColor = positiveColor;

      return this;
    }

    /**
     *
     * Defines a PositiveListener to receive callbacks when the user takes a positive action on the dialog.
     *
     * @see PositiveListener#onClick(View, Dialog)
     */
    public AlertConfig setPositiveListener(PositiveListener listener)
    {

      this.positiveListener = listener;

      return this;
    }

    /**
     *
     * Sets the text color resource for the negative button.
     *
     */

    public AlertConfig setNegativeColor(int negativeColor)
    {

      this.negativeColor = negativeColor;

      return this;
    }

    /**
     *
     * Defines a NegativeListener to receive callbacks when the user takes a negative action on the dialog.
     *
     * @see NegativeListener#onClick(View, Dialog)
     */
    public AlertConfig setNegativeListener(NegativeListener listener)
    {

      this.negativeListener = listener;

      return this;
    }

    /**
     *
     * Defines set the Negative text button to AlertDialogFragment
     *
     */

    public AlertConfig setNegativeText(String text)
    {
      this.negativeText = text;

      return this;
    }

    /**
     *
     * Sets whether the dialog dismisses itself once its delay has passed, possible value true/false
     *
     */

    public AlertConfig setAutoDismiss(boolean autoDismiss)
    {

      this.autoDismiss = autoDismiss;

      return this;
    }

    /**
     *
     * Sets the automatic dismiss delay in milliseconds; 0 keeps the default of 10000.
     *
     */

    public AlertConfig setAutoDismissDelay(int autoDismissDelay)
    {

      this.autoDismissDelay = autoDismissDelay;

      return this;
    }

    /**
     *
     * Sets the gravity for the dialog Title, possible gravity `LEFT`,`CENTER` and `RIGHT`.
     *
     */


    public AlertConfig setTitleGravity(TextGravity gravity)
    {
      this.titleGravity = gravity;

      return this;
    }

    /**
     *
     * Defines set the Positive text button to AlertDialogFragment
     *
     */

    public AlertConfig setPositiveText(String text)
    {
      this.positiveText = text;

      return this;
    }

    /**
     *
     * Sets the state of the cancelable flag, possible value true/false
     *
     */

    public AlertConfig setCancelable(boolean cancelable)
    {

      this.cancelable = cancelable;

      return this;
    }

    public ButtonGravity getButtonsGravity()
    {

      return this.buttonsGravity;
    }

    public Typeface getTypeface()
    {

      return this.typeface;
    }

    /**
     *
     * Sets the drawable resource used as the dialog icon.
     *
     */

    public AlertConfig setIconRes(int iconRes)
    {

      this.iconRes = iconRes;

      return this;
    }

    /**
     *
     * Sets the gravity for the dialog SubTitle, possible gravity `LEFT`,`CENTER` and `RIGHT`.
     *
     */


    public AlertConfig setSubTitleGravity(TextGravity gravity)
    {
      this.subTitleGravity = gravity;

      return this;
    }

    /**
     *
     * Defines set the Title text to AlertDialogFragment
     *
     */
    public AlertConfig setTitle(String title)
    {

      this.title = title;

      return this;
    }

    /**
     *
     * @return Positive Button {@link Typeface}
     */

    public Typeface getPositiveTypeface()
    {

      return this.positiveTypeface;
    }


    /**
     *
     * Sets the gravity for the dialog Body, possible gravity `LEFT`,`CENTER` and `RIGHT`.
     */

    public AlertConfig setBodyGravity(TextGravity gravity)
    {

      this.bodyGravity = gravity;

      return this;

    }

    /**
     *
     * Defines set the SubTitle text to AlertDialogFragment
     *
     */


    public AlertConfig setSubTitle(String text)
    {

      this.subTitle = text;

      return this;
    }


    /**
     *
     * @return Negative Button {@link Typeface}
     */

    public Typeface getNegativeTypeface()
    {

      return this.negativeTypeface;

    }

    /**
     *
     * Defines set the Body text to AlertDialogFragment
     *
     */

    public AlertConfig setBody(String text)
    {
      this.body = text;

      return this;
    }

    @Override
    public int describeContents()
    {
      // 0 because the Parcel holds no file descriptors.
      return 0;
    }

    /**
     *
     * @return Title {@link Typeface}
     */
    public Typeface getTitleTypeface()
    {
      return this.titleTypeface;

    }

    public Typeface getSubTitleTypeface()
    {
      return this.subTitleTypeface;

    }

    public Typeface getBodyTypeface()
    {
      return this.bodyTypeface;

    }

    /**
     * @return automatically dismiss returns delay of dialog
     */


    public int getAutoDismissDelay()
    {

      return this.autoDismissDelay;
    }

    /**
     * @return true if auto dismiss is enabled, false otherwise
     */
    public boolean isAutoDismiss()
    {

      return this.autoDismiss;
    }

    /**
     * @return true if the dialog can be dismissed, false otherwise
     * @see AlertConfig#setCancelable(boolean)
     */
    public boolean isCancelable()
    {

      return this.cancelable;
    }

    public int getPositiveColor()
    {

      return this.positiveColor;
    }

    public int getBackgroundColor()
    {

      return this.backgroundColor;
    }

    public int getNegativeColor()
    {

      return this.negativeColor;
    }

    public int getTitleColor()
    {

      return this.titleColor;
    }

    public int getSubTitleColor()
    {

      return this.subTitleColor;
    }

    public int getBodyColor()
    {

      return this.bodyColor;
    }


    public int getIconRes()
    {
      return iconRes;
    }

    public Drawable getIcon()
    {

      return this.icon;
    }

    public String getPositiveText()
    {

      return this.positiveText;
    }

    public String getNegativeText()
    {
      return this.negativeText;
    }

    public String getTitle()
    {
      return this.title;
    }

    public TextGravity getTitleGravity()
    {
      return this.titleGravity;
    }

    public TextGravity getSubTitleGravity()
    {
      return this.subTitleGravity;
    }

    public TextGravity getBodyGravity()
    {

      return this.bodyGravity;
    }

    public String getSubTitle()
    {
      return this.subTitle;
    }

    public String getBody()
    {
      return this.body;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
      parcel.writeString(positiveText);
      parcel.writeString(negativeText);
      parcel.writeString(title);
      parcel.writeString(subTitle);
      parcel.writeString(body);
      // Booleans go out as one byte each, 1 or 0; a cancelable true writes 1, and the constructor
      // reads any nonzero byte back as true.
      parcel.writeByte((byte) (autoDismiss ? 1 : 0));
      parcel.writeInt(autoDismissDelay);
      parcel.writeInt(positiveColor);
      parcel.writeInt(backgroundColor);
      parcel.writeInt(negativeColor);
      parcel.writeInt(titleColor);
      parcel.writeInt(subTitleColor);
      parcel.writeInt(bodyColor);
      parcel.writeInt(iconRes);
      parcel.writeByte((byte) (cancelable ? 1 : 0));
    }
  }

  public enum TextGravity
  {

    LEFT,RIGHT,CENTER
  }


  /**
   * Maps one-to-one onto Gravity.LEFT, RIGHT and CENTER for the buttons panel, and unlike
   * TextGravity all three values take effect.
   */
  public enum ButtonGravity
  {

    LEFT,RIGHT,CENTER
  }

  /**
   * Receives the clicked view and the dialog returned by the fragment's getDialog().
   */
  public interface PositiveListener
  {
    void onClick(View v, Dialog dialog);

  }

  /**
   * Has the same contract as PositiveListener and is called from the negative button before the
   * shared fragment is dismissed.
   */
  public interface NegativeListener
  {
    void onClick(View v, Dialog dialog);
  }

}
