/*
 * Draws a flat button whose shadow is a second rounded rectangle beneath the face, both held in a
 * two-layer LayerDrawable. The constructor takes colour, shadow height, corner radius and padding
 * from resource defaults and layout attributes. onFinishInflate and every setter call
 * updateBackground, which derives the shadow colour, builds a normal and a pressed drawable and
 * applies the normal one with padding offset by the shadow height. onTouch swaps drawables and
 * padding as the finger goes down, moves away or lifts, always returning false so ordinary click
 * handling still runs.
 */
package solnoren.chat.video.videocall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import mac.os.santa.claus.call.video.chat.audio.R;

public class Button extends AppCompatButton implements View.OnTouchListener {
    public int buttonColor;
    public int shadowColor;
    public int shadowHeight;
    public int cornerRadius;
    /**
     * Padding from the layout without the shadow; updateBackground and onTouch add shadowHeight on
     * top of these.
     */
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public LayerDrawable normalDrawable;
    public LayerDrawable pressedDrawable;
    /**
     * Until a shadow colour is given explicitly, updateBackground derives it from buttonColor on
     * every rebuild.
     */
    public boolean shadowColorSet = false;
    public boolean shadowEnabled = true;

    @SuppressLint("ClickableViewAccessibility")
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = this.getResources();
        if (res != null) {
            this.buttonColor = ContextCompat.getColor(context, R.color.fbutton_default_color);
            this.shadowColor = ContextCompat.getColor(context, R.color.fbutton_default_shadow_color);
            this.shadowHeight = res.getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
            this.cornerRadius = res.getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
        }

        // Only attributes present in the layout are visited, so absent ones keep the resource
        // defaults read above.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FButton);
        if (attributes != null) {
            for (int i = 0; i < attributes.getIndexCount(); ++i) {
                int attr = attributes.getIndex(i);
                if (attr == R.styleable.FButton_shadowEnabled) {
                    this.shadowEnabled = attributes.getBoolean(attr, true);
                } else if (attr == R.styleable.FButton_buttonColor) {
                    this.buttonColor = attributes.getColor(attr, ContextCompat.getColor(context, R.color.fbutton_default_color));
                } else if (attr == R.styleable.FButton_shadowColor) {
                    this.shadowColor = attributes.getColor(attr, ContextCompat.getColor(context, R.color.fbutton_default_shadow_color));
                    this.shadowColorSet = true;
                } else if (attr == R.styleable.FButton_shadowHeight) {
                    this.shadowHeight = attributes.getDimensionPixelSize(attr, (int) this.getResources()
                                                                                .getDimension(R.dimen.fbutton_default_shadow_height));
                } else if (attr == R.styleable.FButton_buttonCornerRadius) {
                    this.cornerRadius = attributes.getDimensionPixelSize(attr, (int) this.getResources()
                                                                                  .getDimension(R.dimen.fbutton_default_conner_radius));
                }
            }

            attributes.recycle();
            // Standard padding is read here because updateBackground replaces the view's padding;
            // a missing attribute gives 0.
            attributes = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.paddingLeft, android.R.attr.paddingRight
            });
            if (attributes != null) {
                this.paddingLeft = attributes.getDimensionPixelSize(0, 0);
                this.paddingRight = attributes.getDimensionPixelSize(1, 0);
                attributes.recycle();
                attributes = context.obtainStyledAttributes(attrs, new int[]{
                        android.R.attr.paddingTop, android.R.attr.paddingBottom
                });
                if (attributes != null) {
                    this.paddingTop = attributes.getDimensionPixelSize(0, 0);
                    this.paddingBottom = attributes.getDimensionPixelSize(1, 0);
                    attributes.recycle();
                }
            }
        }

        this.setOnTouchListener(this);
    }

    /**
     * Layer 0 is the shadow and layer 1 the face, which is inset by shadowHeight at the bottom so
     * the shadow shows as a strip below it. With shadowHeight 8, the face stops 8 px above the
     * bottom. The pressed variant passes face colour 0, which is transparent, and its shadow
     * layer, painted in the button colour, is inset 8 px from the top, so the face appears shifted
     * down by the shadow height.
     */
    public final LayerDrawable createBackground(int radius, int normalColor, int shadowColor) {
        float[] radii = new float[]{
                (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius
        };
        ShapeDrawable frontDrawable = new ShapeDrawable(new RoundRectShape(radii, (RectF) null, (float[]) null));
        Paint frontPaint = frontDrawable.getPaint();
        frontPaint.setColor(normalColor);
        ShapeDrawable shadowDrawable = new ShapeDrawable(new RoundRectShape(radii, (RectF) null, (float[]) null));
        Paint shadowPaint = shadowDrawable.getPaint();
        shadowPaint.setColor(shadowColor);
        Drawable[] layers = new Drawable[]{shadowDrawable, frontDrawable};
        LayerDrawable drawable = new LayerDrawable(layers);
        drawable.setLayerInset(0, 0, this.shadowEnabled && normalColor != 0 ? 0 : this.shadowHeight, 0, 0);
        drawable.setLayerInset(1, 0, 0, 0, this.shadowHeight);
        return drawable;
    }

    public final void updateBackground() {
        // The derived shadow keeps the alpha and hue of buttonColor at 80% brightness: value 1.0
        // becomes 0.8.
        int alpha = Color.alpha(this.buttonColor);
        float[] hsv = new float[3];
        Color.colorToHSV(this.buttonColor, hsv);
        hsv[2] *= 0.8f;
        if (!this.shadowColorSet) {
            this.shadowColor = Color.HSVToColor(alpha, hsv);
        }

        if (this.isEnabled()) {
            if (this.shadowEnabled) {
                this.pressedDrawable = this.createBackground(this.cornerRadius, 0, this.buttonColor);
                this.normalDrawable = this.createBackground(this.cornerRadius, this.buttonColor, this.shadowColor);
            } else {
                // This zeroes the stored height, so re-enabling the shadow later does not bring
                // the old height back.
                this.shadowHeight = 0;
                this.pressedDrawable = this.createBackground(this.cornerRadius, this.shadowColor, 0);
                this.normalDrawable = this.createBackground(this.cornerRadius, this.buttonColor, 0);
            }
        } else {
            // A disabled button uses buttonColor with its saturation cut to a quarter in both
            // drawables, and this overwrites shadowColor even when one was set explicitly.
            Color.colorToHSV(this.buttonColor, hsv);
            hsv[1] *= 0.25f;
            this.shadowColor = Color.HSVToColor(alpha, hsv);
            this.pressedDrawable = this.createBackground(this.cornerRadius, this.shadowColor, 0);
            this.normalDrawable = this.createBackground(this.cornerRadius, this.shadowColor, 0);
        }

        // onTouch restores this same padding on release and on moving away.
        this.applyBackground(this.normalDrawable);
        this.setPadding(this.paddingLeft, this.paddingTop + this.shadowHeight, this.paddingRight, this.paddingBottom + this.shadowHeight);
    }

    /**
     * Null is ignored, so touches before onFinishInflate has built the drawables leave the
     * background unchanged.
     */
    public final void applyBackground(Drawable background) {
        if (background != null) {
            this.setBackground(background);
        }
    }

    public int getButtonColor() {
        return this.buttonColor;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Overrides TextView's text shadow colour getter, so that getter returns the button's shadow
     * colour instead.
     */
    @Override
    public int getShadowColor() {
        return this.shadowColor;
    }

    public int getShadowHeight() {
        return this.shadowHeight;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The drawables are first built here, once all layout attributes have been read.
        this.updateBackground();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN applies the pressed drawable and drops shadowHeight from the bottom padding,
        // then falls through to default and returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.applyBackground(this.pressedDrawable);
                this.setPadding(this.paddingLeft, this.paddingTop + this.shadowHeight, this.paddingRight, this.paddingBottom);
            default:
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                this.applyBackground(this.normalDrawable);
                this.setPadding(this.paddingLeft, this.paddingTop + this.shadowHeight, this.paddingRight, this.paddingBottom + this.shadowHeight);
                return false;
            // The pressed look stays while the point, shifted 3 × shadowHeight down or up, still
            // lies in the visible rect; only the vertical axis gets this tolerance. With
            // shadowHeight 4 and a rect spanning y 0 to 100, y 110 passes because 98 is inside,
            // while y 115 fails at both 127 and 103 and the normal look returns.
            case MotionEvent.ACTION_MOVE:
                Rect rect = new Rect();
                v.getLocalVisibleRect(rect);
                int newX = (int) event.getX();
                int newY = (int) event.getY();
                if (rect.contains(newX, newY + this.shadowHeight * 3)) {
                    return false;
                }

                if (rect.contains((int) event.getX(), (int) event.getY() - this.shadowHeight * 3)) {
                    return false;
                }

                this.applyBackground(this.normalDrawable);
                this.setPadding(this.paddingLeft, this.paddingTop + this.shadowHeight, this.paddingRight, this.paddingBottom + this.shadowHeight);
                return false;
        }
    }

    /**
     * Each setter stores its value and rebuilds both drawables at once.
     */
    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        this.updateBackground();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.updateBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.updateBackground();
    }

    /**
     * Marks the colour as explicit, so later rebuilds stop deriving it from buttonColor.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        this.shadowColorSet = true;
        this.updateBackground();
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        // This rebuilds the background once inside setShadowHeight and again on the next line.
        // Turning the shadow off resets the height to 0; turning it on keeps the height.
        this.setShadowHeight(shadowEnabled ? this.shadowHeight : 0);
        this.updateBackground();
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        this.updateBackground();
    }
}
