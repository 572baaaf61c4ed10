/*
 * A compound view that inflates its own icon, title and button children into a ConstraintLayout
 * with a bg_button background. Every constructor ends in the three-argument one, which inflates
 * the binding and then reads the smallButtonTitle and smallButtonIcon XML attributes. Each private
 * setter stores a resource id and redraws its child at once, using the accent color for the icon
 * and title. Click listeners go to the inner button rather than to the layout itself.
 */
package com.obnonor.videolibrary.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obnonor.videolibrary.R;
import unnamed.DrawableUtils;
import androidx.core.content.ContextCompat;
import unnamed.SmallButtonBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TextViewUtils;

/**
 * @Descripcion
 * Botón pequeño con icono y título configurables mediante atributos.
 */
public final class SmallButton extends ConstraintLayout {
    //----- VARIABLES -----------------------------------------------------------------------------
    //#region VARIABLES
    public final SmallButtonBinding binding;

    /**
     * Drawable resource id for the icon, or null when no icon attribute was given; updateIcon does
     * nothing while it is null.
     */
    public Integer smallButtonIcon;

    /**
     * Text resource id for the title; updateTitle skips its work only when this is null.
     */
    public Integer smallButtonTitle;
    //#endregion
    //----- CONSTRUCTORES -----------------------------------------------------------------------------
    //#region CONSTRUCTORES
    public SmallButton(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and defStyleAttr take their defaults,
        // null and 0.
        this(context, null, 0, 6, null);
    }

    public SmallButton(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and only sets defStyleAttr to its default of 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Aplica los valores por defecto de los parámetros marcados en la máscara.
     */
    public SmallButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; arguments
        // whose bit is clear are passed on unchanged.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SmallButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation has to come before applyAttributes, because the setters it calls write into
        // the binding's children.
        this.binding = SmallButtonBinding.inflate(LayoutInflater.from(context), this);
        applyAttributes(context, attributeSet);
    }
    //#endregion
    //----- SETTERS -----------------------------------------------------------------------------
    //#region SETTERS
    private final void setSmallButtonIcon(Integer num) {
        this.smallButtonIcon = num;
        updateIcon();
    }

    private final void setSmallButtonTitle(Integer num) {
        this.smallButtonTitle = num;
        updateTitle();
    }
    //#endregion
    //----- PRIVATE -----------------------------------------------------------------------------
    //#region PRIVATE

    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        setBackgroundResource(R.drawable.bg_button);
        // Attributes are read only when an AttributeSet is given, as when the view is inflated
        // from XML; otherwise only the background is set.
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SmallButton, 0, 0);
            setSmallButtonTitle(Integer.valueOf(attributes.getResourceId(R.styleable.SmallButton_smallButtonTitle, -1)));
            // -1 means the attribute is absent and becomes null below. For example, no
            // smallButtonIcon in XML gives -1, so hasIcon stays false, icon becomes null and
            // updateIcon leaves the image unset.
            Integer icon = Integer.valueOf(attributes.getResourceId(R.styleable.SmallButton_smallButtonIcon, -1));
            boolean hasIcon = false;
            if (icon.intValue() != -1) {
                hasIcon = true;
            }
            if (!hasIcon) {
                icon = null;
            }
            setSmallButtonIcon(icon);
            // Releases the TypedArray once both values have been read, as the framework requires.
            attributes.recycle();
        }
    }

    public final void updateIcon() {
        Number num = smallButtonIcon;
        if (num != null) {
            int intValue = num.intValue();
            AppCompatImageView appCompatImageView = binding.icon;
            // The accent color is looked up on each update and passed with the resource id to
            // DrawableUtils to build the drawable.
            int accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
            appCompatImageView.setImageDrawable(DrawableUtils.INSTANCE.getTintedDrawable(intValue, accentColor, getContext()));
        }
    }

    public final void updateTitle() {
        Number num = smallButtonTitle;
        if (num != null) {
            int intValue = num.intValue();
            TextView textView = binding.videoTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "videoTitle");
            // Passes colorAccent and white as the two colors for TextViewUtils.setColoredText
            // along with the text resource id.
            TextViewUtils.setColoredText(textView, intValue, ContextCompat.getColor(getContext(), R.color.colorAccent), ContextCompat.getColor(getContext(), R.color.white));
        }
    }
    //#endregion
    //----- GETTERS -----------------------------------------------------------------------------
    //#region GETTERS
    public final SmallButtonBinding getBinding() {
        return this.binding;
    }
    //#endregion
    //----- -----------------------------------------------------------------------------

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Listeners are attached to the inner button child, not to this layout, so they fire on
        // taps on that button.
        binding.button.setOnClickListener(onClickListener);
    }
}
