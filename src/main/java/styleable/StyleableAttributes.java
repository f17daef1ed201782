/*
 * Groups the attribute resource IDs that each Material component or behavior reads from XML, as
 * public static int arrays, one per component, with no methods and no other state. Each array
 * mixes platform IDs from android.R.attr, IDs from the imported R class and IDs from the R class
 * named by its full package, and in one place an ID from androidx.core.R. When such an array is
 * passed to Context.obtainStyledAttributes, an ID's position in the array is the index at which
 * its value is read back from the resulting TypedArray. Callers therefore depend on both the order
 * and the length of every array here. Several arrays repeat shared entries, such as the shape
 * appearance pair, at different positions, so an index that is valid in one array says nothing
 * about another.
 */
package styleable;

import com.applovin.sdk.R;
import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.internal.measurement.zzle;
import com.google.android.gms.stats.zzd;

/**
 * Attribute arrays used to read the styled attributes of the Material components.
 */
public final class StyleableAttributes implements zzh, zzd, zzle {
	/**
	 * Nine entries: indexes 0 to 2 are platform attributes (background, touchscreenBlocksFocus,
	 * keyboardNavigationCluster), 3 is elevation from the imported R, and 4 to 8 run from expanded
	 * to statusBarForeground. Inserting an entry before statusBarForeground would move it from 8
	 * to 9 for every caller that reads by position.
	 */
	public static final int[] appBarLayoutAttrs = {
			android.R.attr.background,
			android.R.attr.touchscreenBlocksFocus,
			android.R.attr.keyboardNavigationCluster,
			R.attr.elevation,
			mac.os.santa.claus.call.video.chat.audio.R.attr.expanded,
			mac.os.santa.claus.call.video.chat.audio.R.attr.liftOnScroll,
			mac.os.santa.claus.call.video.chat.audio.R.attr.liftOnScrollColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.liftOnScrollTargetViewId,
			mac.os.santa.claus.call.video.chat.audio.R.attr.statusBarForeground};
	/**
	 * Three layout-parameter attributes, with layout_scrollFlags at index 1 between the scroll
	 * effect at 0 and the scroll interpolator at 2.
	 */
	public static final int[] appBarLayoutParamsAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.layout_scrollEffect,
			mac.os.santa.claus.call.video.chat.audio.R.attr.layout_scrollFlags,
			mac.os.santa.claus.call.video.chat.audio.R.attr.layout_scrollInterpolator};
	/**
	 * Twenty-four entries. The first five (maxWidth 0, maxHeight 1, elevation 2, backgroundTint 3,
	 * behavior_draggable 4) match coplanarSiblingBehaviorAttrs position for position, so those
	 * five indexes mean the same in either array. From index 5 the two diverge; for example,
	 * shapeAppearance is 21 here but 6 there.
	 */
	public static final int[] bottomSheetBehaviorAttrs = {
			android.R.attr.maxWidth,
			android.R.attr.maxHeight,
			android.R.attr.elevation,
			R.attr.backgroundTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_draggable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_expandedOffset,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_fitToContents,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_halfExpandedRatio,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_hideable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_peekHeight,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_saveFlags,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_significantVelocityThreshold,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_skipCollapsed,
			mac.os.santa.claus.call.video.chat.audio.R.attr.gestureInsetBottomIgnored,
			mac.os.santa.claus.call.video.chat.audio.R.attr.marginLeftSystemWindowInsets,
			mac.os.santa.claus.call.video.chat.audio.R.attr.marginRightSystemWindowInsets,
			mac.os.santa.claus.call.video.chat.audio.R.attr.marginTopSystemWindowInsets,
			mac.os.santa.claus.call.video.chat.audio.R.attr.paddingBottomSystemWindowInsets,
			mac.os.santa.claus.call.video.chat.audio.R.attr.paddingLeftSystemWindowInsets,
			mac.os.santa.claus.call.video.chat.audio.R.attr.paddingRightSystemWindowInsets,
			mac.os.santa.claus.call.video.chat.audio.R.attr.paddingTopSystemWindowInsets,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearanceOverlay,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shouldRemoveExpandedCorners};
	/**
	 * Forty-two entries: seven platform text and state attributes at 0 to 6 (checkable at 6), then
	 * chip attributes. closeIcon comes from the imported R at index 25, while its neighbours
	 * closeIconEnabled through closeIconVisible (26 to 31) come from the fully named R, and
	 * textStartPadding closes the array at 41.
	 */
	public static final int[] chipAttrs = {
			android.R.attr.textAppearance,
			android.R.attr.textSize,
			android.R.attr.textColor,
			android.R.attr.ellipsize,
			android.R.attr.maxWidth,
			android.R.attr.text,
			android.R.attr.checkable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.checkedIcon,
			mac.os.santa.claus.call.video.chat.audio.R.attr.checkedIconEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.checkedIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.checkedIconVisible,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipBackgroundColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipCornerRadius,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipEndPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipIcon,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipIconEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipIconSize,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipIconVisible,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipMinHeight,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipMinTouchTargetSize,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipStartPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipStrokeColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipStrokeWidth,
			mac.os.santa.claus.call.video.chat.audio.R.attr.chipSurfaceColor,
			R.attr.closeIcon,
			mac.os.santa.claus.call.video.chat.audio.R.attr.closeIconEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.closeIconEndPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.closeIconSize,
			mac.os.santa.claus.call.video.chat.audio.R.attr.closeIconStartPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.closeIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.closeIconVisible,
			mac.os.santa.claus.call.video.chat.audio.R.attr.ensureMinTouchTargetSize,
			mac.os.santa.claus.call.video.chat.audio.R.attr.hideMotionSpec,
			mac.os.santa.claus.call.video.chat.audio.R.attr.iconEndPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.iconStartPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.rippleColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearanceOverlay,
			mac.os.santa.claus.call.video.chat.audio.R.attr.showMotionSpec,
			mac.os.santa.claus.call.video.chat.audio.R.attr.textEndPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.textStartPadding};
	/**
	 * Two color attributes: the face background at 0 and the number text color at 1.
	 */
	public static final int[] clockFaceViewAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.clockFaceBackgroundColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.clockNumberTextColor};
	/**
	 * Three entries; materialCircleRadius sits at index 1 here but at index 0 in
	 * materialCircleRadiusAttrs, which holds it alone.
	 */
	public static final int[] clockHandViewAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.clockHandColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.materialCircleRadius,
			mac.os.santa.claus.call.video.chat.audio.R.attr.selectorSize};
	/**
	 * behavior_autoHide at index 0 and behavior_autoShrink at 1.
	 */
	public static final int[] floatingActionButtonBehaviorAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_autoHide,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_autoShrink};
	/**
	 * A one-entry subset of floatingActionButtonBehaviorAttrs; behavior_autoHide is index 0 in
	 * both, so that index names the same attribute whichever array was used.
	 */
	public static final int[] floatingActionButtonBehaviorLayoutAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_autoHide};
	/**
	 * Platform foreground and foregroundGravity at 0 and 1, then foregroundInsidePadding at 2.
	 */
	public static final int[] foregroundLinearLayoutAttrs = {
			android.R.attr.foreground,
			android.R.attr.foregroundGravity,
			mac.os.santa.claus.call.video.chat.audio.R.attr.foregroundInsidePadding};
	/**
	 * Six entries: platform inputType and popupElevation at 0 and 1, then the simple-item layout,
	 * selected color, selected ripple color and simpleItems at 2 to 5.
	 */
	public static final int[] materialSimpleItemsAttrs = {
			android.R.attr.inputType,
			android.R.attr.popupElevation,
			mac.os.santa.claus.call.video.chat.audio.R.attr.simpleItemLayout,
			mac.os.santa.claus.call.video.chat.audio.R.attr.simpleItemSelectedColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.simpleItemSelectedRippleColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.simpleItems};
	/**
	 * Twenty-two entries: background at 0, four platform insets at 1 to 4 in left, right, top,
	 * bottom order, and checkable at 5. backgroundTint, backgroundTintMode, elevation, icon,
	 * iconTint and iconTintMode come from the imported R (6, 7, 9, 10, 14, 15) and are interleaved
	 * with IDs from the fully named R, so the source class changes inside the list.
	 */
	public static final int[] materialButtonAttrs = {
			android.R.attr.background,
			android.R.attr.insetLeft,
			android.R.attr.insetRight,
			android.R.attr.insetTop,
			android.R.attr.insetBottom,
			android.R.attr.checkable,
			R.attr.backgroundTint,
			R.attr.backgroundTintMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerRadius,
			R.attr.elevation,
			R.attr.icon,
			mac.os.santa.claus.call.video.chat.audio.R.attr.iconGravity,
			mac.os.santa.claus.call.video.chat.audio.R.attr.iconPadding,
			mac.os.santa.claus.call.video.chat.audio.R.attr.iconSize,
			R.attr.iconTint,
			R.attr.iconTintMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.rippleColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearanceOverlay,
			mac.os.santa.claus.call.video.chat.audio.R.attr.strokeColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.strokeWidth,
			mac.os.santa.claus.call.video.chat.audio.R.attr.toggleCheckedStateOnClick};
	/**
	 * Platform enabled at 0, then checkedButton, selectionRequired and singleSelection at 1 to 3.
	 */
	public static final int[] materialButtonToggleGroupAttrs = {
			android.R.attr.enabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.checkedButton,
			mac.os.santa.claus.call.video.chat.audio.R.attr.selectionRequired,
			mac.os.santa.claus.call.video.chat.audio.R.attr.singleSelection};
	/**
	 * Ten entries: platform windowFullscreen at 0, day styles (invalid, selected, default, today)
	 * at 1 to 4, nestedScrollable at 5, rangeFillColor at 6 and year styles at 7 to 9.
	 */
	public static final int[] materialCalendarAttrs = {
			android.R.attr.windowFullscreen,
			mac.os.santa.claus.call.video.chat.audio.R.attr.dayInvalidStyle,
			mac.os.santa.claus.call.video.chat.audio.R.attr.daySelectedStyle,
			mac.os.santa.claus.call.video.chat.audio.R.attr.dayStyle,
			mac.os.santa.claus.call.video.chat.audio.R.attr.dayTodayStyle,
			mac.os.santa.claus.call.video.chat.audio.R.attr.nestedScrollable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.rangeFillColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.yearSelectedStyle,
			mac.os.santa.claus.call.video.chat.audio.R.attr.yearStyle,
			mac.os.santa.claus.call.video.chat.audio.R.attr.yearTodayStyle};
	/**
	 * Ten entries: the same four platform insets as materialButtonAttrs, in the same order, but
	 * here at 0 to 3 rather than 1 to 4. They are followed by item fill color, shape, shape
	 * overlay, stroke color, stroke width and text color at 4 to 9.
	 */
	public static final int[] navigationItemColorAttrs = {
			android.R.attr.insetLeft,
			android.R.attr.insetRight,
			android.R.attr.insetTop,
			android.R.attr.insetBottom,
			mac.os.santa.claus.call.video.chat.audio.R.attr.itemFillColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.itemShapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.itemShapeAppearanceOverlay,
			mac.os.santa.claus.call.video.chat.audio.R.attr.itemStrokeColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.itemStrokeWidth,
			mac.os.santa.claus.call.video.chat.audio.R.attr.itemTextColor};
	/**
	 * Eleven entries: platform button at 0, buttonCompat from the imported R at 1, button icon,
	 * tint and tint mode at 2 to 4, and buttonTint from the imported R at 5. After these come
	 * centerIfNoTextEnabled, checkedState, errorAccessibilityLabel, errorShown and
	 * useMaterialThemeColors at 6 to 10.
	 */
	public static final int[] materialCheckBoxAttrs = {
			android.R.attr.button,
			R.attr.buttonCompat,
			mac.os.santa.claus.call.video.chat.audio.R.attr.buttonIcon,
			mac.os.santa.claus.call.video.chat.audio.R.attr.buttonIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.buttonIconTintMode,
			R.attr.buttonTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.centerIfNoTextEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.checkedState,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorAccessibilityLabel,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorShown,
			mac.os.santa.claus.call.video.chat.audio.R.attr.useMaterialThemeColors};
	/**
	 * Two entries; useMaterialThemeColors is index 1 here but index 10 in materialCheckBoxAttrs.
	 */
	public static final int[] materialRadioButtonAttrs = {
			R.attr.buttonTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.useMaterialThemeColors};
	/**
	 * Only the shape appearance pair, at 0 and 1; the same pair appears at other positions
	 * elsewhere, such as 21 and 22 in bottomSheetBehaviorAttrs.
	 */
	public static final int[] shapeableImageViewAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearanceOverlay};
	/**
	 * Holds two lineHeight IDs, one from android.R.attr at index 1 and one from the imported R at
	 * 2. They are separate IDs from different classes, so each is read at its own index.
	 */
	public static final int[] materialTextViewAttrs = {
			android.R.attr.letterSpacing,
			android.R.attr.lineHeight,
			R.attr.lineHeight};
	/**
	 * Same layout as materialTextViewAttrs except that index 0 is textAppearance instead of
	 * letterSpacing, so indexes 1 and 2 name the same two lineHeight attributes in both arrays.
	 */
	public static final int[] textAppearanceLineHeightAttrs = {
			android.R.attr.textAppearance,
			android.R.attr.lineHeight,
			R.attr.lineHeight};
	/**
	 * Five toolbar entries: logo view bounds and scale type at 0 and 1, navigation icon tint at 2,
	 * and subtitle and title centering at 3 and 4.
	 */
	public static final int[] toolbarAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.logoAdjustViewBounds,
			mac.os.santa.claus.call.video.chat.audio.R.attr.logoScaleType,
			mac.os.santa.claus.call.video.chat.audio.R.attr.navigationIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.subtitleCentered,
			mac.os.santa.claus.call.video.chat.audio.R.attr.titleCentered};
	/**
	 * A single-entry array, so 0 is its only valid index.
	 */
	public static final int[] materialCircleRadiusAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.materialCircleRadius};
	/**
	 * A single entry, behavior_overlapTop at index 0.
	 */
	public static final int[] headerScrollingViewBehaviorAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_overlapTop};
	/**
	 * Ten entries in two groups of five, one for family (0 to 4) and then one for size (5 to 9).
	 * Each group holds a general value followed by the four corners in bottom-left, bottom-right,
	 * top-left, top-right order. The family and size of one corner are therefore five apart, for
	 * example top-left family at 3 and top-left size at 8. Adding a corner entry to only one group
	 * would break that offset.
	 */
	public static final int[] shapeAppearanceCornersAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerFamily,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerFamilyBottomLeft,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerFamilyBottomRight,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerFamilyTopLeft,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerFamilyTopRight,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerSize,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerSizeBottomLeft,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerSizeBottomRight,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerSizeTopLeft,
			mac.os.santa.claus.call.video.chat.audio.R.attr.cornerSizeTopRight};
	/**
	 * Eight entries: indexes 0 to 4 equal those of bottomSheetBehaviorAttrs, followed by
	 * coplanarSiblingViewId at 5 and the shape appearance pair at 6 and 7.
	 */
	public static final int[] coplanarSiblingBehaviorAttrs = {
			android.R.attr.maxWidth,
			android.R.attr.maxHeight,
			android.R.attr.elevation,
			R.attr.backgroundTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.behavior_draggable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.coplanarSiblingViewId,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearanceOverlay};
	/**
	 * Ten entries: platform maxWidth at 0, action text alpha, animation mode and overlay alpha at
	 * 1 to 3, and backgroundTint, backgroundTintMode and elevation from the imported R at 4 to 6.
	 * maxActionInlineWidth sits at 7 and the shape appearance pair at 8 and 9.
	 */
	public static final int[] snackbarLayoutAttrs = {
			android.R.attr.maxWidth,
			mac.os.santa.claus.call.video.chat.audio.R.attr.actionTextColorAlpha,
			mac.os.santa.claus.call.video.chat.audio.R.attr.animationMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.backgroundOverlayColorAlpha,
			R.attr.backgroundTint,
			R.attr.backgroundTintMode,
			R.attr.elevation,
			mac.os.santa.claus.call.video.chat.audio.R.attr.maxActionInlineWidth,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearanceOverlay};
	/**
	 * Sixteen entries, with twelve platform IDs at 0 to 11 running from textSize to
	 * textFontWeight. fontFamily appears twice, as the platform ID at 10 and from the imported R
	 * at 12. fontVariationSettings at 13 is the only ID in the class taken from androidx.core.R,
	 * and textAllCaps and textLocale close the array at 14 and 15.
	 */
	public static final int[] textAppearanceAttrs = {
			android.R.attr.textSize,
			android.R.attr.typeface,
			android.R.attr.textStyle,
			android.R.attr.textColor,
			android.R.attr.textColorHint,
			android.R.attr.textColorLink,
			android.R.attr.shadowColor,
			android.R.attr.shadowDx,
			android.R.attr.shadowDy,
			android.R.attr.shadowRadius,
			android.R.attr.fontFamily,
			android.R.attr.textFontWeight,
			R.attr.fontFamily,
			androidx.core.R.attr.fontVariationSettings,
			R.attr.textAllCaps,
			R.attr.textLocale};
	/**
	 * A single entry at index 0; textInputLayoutAttrs does not contain this attribute, so it is
	 * read only through this array.
	 */
	public static final int[] textInputLayoutFocusedRectAttrs = {
			mac.os.santa.claus.call.video.chat.audio.R.attr.textInputLayoutFocusedRectEnabled};
	/**
	 * Seventy-two entries, the longest array here. Seven platform attributes sit at 0 to 6
	 * (enabled, textColorHint, maxWidth, minWidth, hint, maxEms, minEms), then the box attributes
	 * run from boxBackgroundColor at 7 to boxStrokeWidthFocused at 17. The rest follow in
	 * alphabetical name order through suffixTextColor at 71, grouped by prefix such as counter,
	 * endIcon, error, helper, hint, passwordToggle, placeholder, prefix, startIcon and suffix. An
	 * attribute inserted into its group shifts the indexes of every later group.
	 */
	public static final int[] textInputLayoutAttrs = {
			android.R.attr.enabled,
			android.R.attr.textColorHint,
			android.R.attr.maxWidth,
			android.R.attr.minWidth,
			android.R.attr.hint,
			android.R.attr.maxEms,
			android.R.attr.minEms,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxBackgroundColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxBackgroundMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxCollapsedPaddingTop,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxCornerRadiusBottomEnd,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxCornerRadiusBottomStart,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxCornerRadiusTopEnd,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxCornerRadiusTopStart,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxStrokeColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxStrokeErrorColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxStrokeWidth,
			mac.os.santa.claus.call.video.chat.audio.R.attr.boxStrokeWidthFocused,
			mac.os.santa.claus.call.video.chat.audio.R.attr.counterEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.counterMaxLength,
			mac.os.santa.claus.call.video.chat.audio.R.attr.counterOverflowTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.counterOverflowTextColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.counterTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.counterTextColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconCheckable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconContentDescription,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconDrawable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconMinSize,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconScaleType,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.endIconTintMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorAccessibilityLiveRegion,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorContentDescription,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorIconDrawable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorIconTintMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.errorTextColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.expandedHintEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.helperText,
			mac.os.santa.claus.call.video.chat.audio.R.attr.helperTextEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.helperTextTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.helperTextTextColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.hintAnimationEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.hintEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.hintTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.hintTextColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.passwordToggleContentDescription,
			mac.os.santa.claus.call.video.chat.audio.R.attr.passwordToggleDrawable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.passwordToggleEnabled,
			mac.os.santa.claus.call.video.chat.audio.R.attr.passwordToggleTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.passwordToggleTintMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.placeholderText,
			mac.os.santa.claus.call.video.chat.audio.R.attr.placeholderTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.placeholderTextColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.prefixText,
			mac.os.santa.claus.call.video.chat.audio.R.attr.prefixTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.prefixTextColor,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.shapeAppearanceOverlay,
			mac.os.santa.claus.call.video.chat.audio.R.attr.startIconCheckable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.startIconContentDescription,
			mac.os.santa.claus.call.video.chat.audio.R.attr.startIconDrawable,
			mac.os.santa.claus.call.video.chat.audio.R.attr.startIconMinSize,
			mac.os.santa.claus.call.video.chat.audio.R.attr.startIconScaleType,
			mac.os.santa.claus.call.video.chat.audio.R.attr.startIconTint,
			mac.os.santa.claus.call.video.chat.audio.R.attr.startIconTintMode,
			mac.os.santa.claus.call.video.chat.audio.R.attr.suffixText,
			mac.os.santa.claus.call.video.chat.audio.R.attr.suffixTextAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.suffixTextColor};
	/**
	 * Three entries: platform textAppearance at 0, then enforceMaterialTheme at 1 and
	 * enforceTextAppearance at 2.
	 */
	public static final int[] materialThemeOverlayAttrs = {
			android.R.attr.textAppearance,
			mac.os.santa.claus.call.video.chat.audio.R.attr.enforceMaterialTheme,
			mac.os.santa.claus.call.video.chat.audio.R.attr.enforceTextAppearance};
}
