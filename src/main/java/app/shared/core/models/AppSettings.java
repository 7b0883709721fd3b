/*
 * Holds a flat set of configuration values as strings and exposes each one through a plain getter,
 * giving the rest of the program read access only. The class declares no constructor and no
 * setters, so the only values it assigns itself are the empty strings given to five fields. Every
 * other field starts as null, and any other value must be written from outside its methods, for
 * instance by reflection. No getter parses, validates or supplies a default, so colors, sizes,
 * counts, flags and version texts all reach callers exactly as stored. Fields share no state and
 * there is no call order: any getter may be called at any time.
 */
package app.shared.core.models;

/**
 * Public, non-final class whose only constructor is the implicit no-argument one Java supplies, so
 * a new instance answers null from every getter except the five whose fields start as the empty
 * string. It overrides neither equals nor hashCode. Two instances holding identical text are
 * therefore unequal, and they act as distinct keys in a HashMap or distinct members of a HashSet.
 */
public class AppSettings {
    /**
     * Every field in this block is a String with no initializer, so it stays null until something
     * outside the class's methods writes it. Values that look numeric or boolean, such as radii,
     * paddings, max-line counts or enabled flags, are stored as text too. A caller needing an int
     * must parse it: Integer.parseInt("12") gives 12, and Integer.parseInt on null throws
     * NumberFormatException.
     */
    private String accentColor;
    private String accountBoxEnabled;
    private String actionBgColor;
    private String actionColor;
    private String actionbarBubbleBgColor;
    private String actionbarBubbleStyle;
    private String actionbarBubbleTextColor;
    private String actionbarColor;
    /**
     * Flags like this one are text rather than boolean. A caller reading it with
     * Boolean.parseBoolean gets true only for "true" in any letter case, and false for null, "1"
     * or "yes". The accepted spelling is therefore decided wherever the value is read, not here.
     */
    private String actionbarHidden;
    /**
     * Three numbered slots, each spread over four fields: the icon, its bubble, a type and a
     * value. The slots are separate fields rather than a list, so the count is fixed at three. A
     * fourth slot would need four more fields and four getters written by hand, and a caller that
     * handles every slot must call each getter by name.
     */
    private String actionbarIcon1;
    private String actionbarIcon1Bubble;
    private String actionbarIcon2;
    private String actionbarIcon2Bubble;
    private String actionbarIcon3;
    private String actionbarIcon3Bubble;
    private String actionbarIcon1Type;
    private String actionbarIcon1Value;
    private String actionbarIcon2Type;
    private String actionbarIcon2Value;
    private String actionbarIcon3Type;
    private String actionbarIcon3Value;
    private String actionbarIconDark;
    private String actionbarIconsEnabled;
    private String actionbarImage;
    private String actionbarLightImage;
    private String actionbarOverlay;
    private String actionbarTitleCentered;
    /**
     * The amazing-prefixed fields use the same suffixes as the list-prefixed set further down:
     * CornerRadius, ImageHeight, ImageRadius, InnerPadding, Orientation, Padding and the three
     * Show...Label flags. The two sets share no storage, so a value placed in one is never read
     * through the other's getters. Keeping them in step is left to whatever fills the object.
     */
    private String amazingCornerRadius;
    /**
     * The four amazingDiscount fields, BackgroundColor, ItemSpacing, ItemWidth and ListMode, match
     * the four postList fields below one for one. As with the other parallel sets, each has its
     * own storage and its own getter.
     */
    private String amazingDiscountBackgroundColor;
    private String amazingDiscountItemSpacing;
    private String amazingDiscountItemWidth;
    private String amazingDiscountListMode;
    private String amazingImageHeight;
    private String amazingImageRadius;
    private String amazingInnerPadding;
    private String amazingOrientation;
    private String amazingPadding;
    private String amazingShowBottomLabel;
    private String amazingShowIconLabel;
    private String amazingShowTopLabel;
    private String answeredColor;
    private String audioAccentColor;
    private String audioBoxColor;
    private String audioCardColor;
    private String audioFontName;
    private String backPressMode;
    private String backgroundColorKey;
    private String badgeBackgroundColor;
    private String badgeIcon;
    private String badgeIconColor;
    /**
     * Four groups repeat the suffixes Changelog, LatestVersion, MinVersion and VersionName, under
     * the bazaar, googlePlay, myket and private prefixes. All are text, so nothing here compares
     * versions numerically. String.compareTo is lexicographic, which makes "10".compareTo("9")
     * negative even though 10 is larger, so a caller needing numeric order must parse first.
     */
    private String bazaarChangelog;
    private String bazaarLatestVersion;
    private String bazaarMinVersion;
    private String bazaarVersionName;
    private String borderColor;
    private String bottomBarBgColor;
    private String bottomBarBubbleBgColor;
    private String bottomBarBubbleStyle;
    private String bottomBarBubbleTextColor;
    private String bottomBarCircleColor;
    private String bottomBarCircleEnabled;
    private String bottomBarCircleIconColor;
    private String bottomBarEnabled;
    private String bottomLabelEnabled;
    private String bottomLabelIconColor;
    private String bottomLabelTextColor;
    private String buttonBackgroundColor;
    private String buttonColor;
    private String buttonFont;
    /**
     * Sizes such as this radius are bare text with no unit attached, so the class does not fix the
     * unit; the reader must decide it and parse the value first. For example,
     * Float.parseFloat("8.5") gives 8.5f, while Float.parseFloat(null) throws NullPointerException
     * rather than the NumberFormatException that Integer.parseInt raises.
     */
    private String buttonRadius;
    private String buttonTextColor;
    private String buyIconKey;
    private String cancelEnabledFlag;
    private String cardBackgroundColor;
    private String cardBgKey;
    private String cardCornerRadius;
    private String cardMargin;
    private String cardShowFirstStat;
    private String cardShowSecondStat;
    private String cardShowThirdStat;
    /**
     * Paired as a type and a value, like the numbered action bar slots. The class keeps no link
     * between the two. A reader that interprets the value according to its type must fetch both
     * and handle either one being null on its own.
     */
    private String checkoutType;
    private String checkoutValue;
    private String closeIcon;
    private String closeIconColor;
    private String closedColor;
    private String collapseMode;
    private String commentColor;
    private String commentMaxLines;
    private String contentCardRadius;
    private String contentPadding;
    private String cornerRadius;
    private String correctOptionColor;
    private String countdownFont;
    private String currencyIcon;
    private String darkBgColor;
    /**
     * Mode and type fields such as this hold a text code rather than an enum, so any value is
     * accepted and none is rejected here. Placing the constant first, as in
     * CONSTANT.equals(getDarkThemeMode()), returns false for null. Calling equals on the returned
     * value instead throws NullPointerException when the field is unset.
     */
    private String darkThemeMode;
    private String debugMode;
    private String defaultStatusColor;
    private String descriptionColorKey;
    private String dialogCancelColor;
    private String dialogDescColor;
    private String dialogIcon;
    private String dialogIconColor;
    private String dialogNeutralColor;
    private String dialogOkColor;
    private String dialogShowType;
    private String dialogTitleColor;
    private String discountBgKey;
    private String discountColor;
    private String discountTextKey;
    private String dividerEnabled;
    private String drawerArrowColor;
    private String drawerArrowIcon;
    private String drawerBgColor;
    private String drawerBubbleBgColor;
    private String drawerBubbleStyle;
    private String drawerBubbleTextColor;
    private String drawerDividerColor;
    private String drawerDividerEnabled;
    private String drawerEnabled;
    private String drawerHeaderImage;
    private String drawerIconColor;
    private String drawerTitleColor;
    private String durationBgKey;
    private String durationColor;
    private String durationIconColor;
    private String emptyCartIconColor;
    private String emptyCartIconName;
    private String emptyTitleColor;
    private String entryIcon;
    private String entryIconColor;
    private String finishOnExit;
    private String firstStatColor;
    /**
     * Font names are kept in separate fields: this one, secondaryFontName, audioFontName,
     * buttonFont and countdownFont. None falls back to another, so an unset buttonFont still
     * returns null even when fontName holds a value.
     */
    private String fontName;
    private String forceUpdateTextColor;
    private String googlePlayChangelog;
    private String googlePlayLatestVersion;
    private String googlePlayMinVersion;
    private String googlePlayVersionName;
    private String highlightColor;
    private String homeBgColor;
    private String homeBgImage;
    private String homeTopSpace;
    private String iconColor;
    private String iconLabelEnabled;
    private String iconLabelIconColor;
    private String iconLabelTextColor;
    private String iconName;
    private String imageCornerRadius;
    private String imagePadding;
    private String imagePlaceholder;
    private String imageSize;
    private String imageZoomBackgroundColor;
    private String innerCardHeight;
    private String innerCardMargin;
    private String innerCardRadius;
    private String inputBackgroundColor;
    private String inputHintColor;
    private String inputStrokeColor;
    private String inputTextColor;
    private String intentButtonBgKey;
    private String intentButtonTextKey;
    private String introEnabled;
    private String labelColor;
    private String layoutDirection;
    private String lightActionbar;
    private String lightNavigationBar;
    private String lightStatusBar;
    /**
     * Unlike every other field, these five start as the empty string, so their getters return ""
     * rather than null on a fresh instance. A caller can call isEmpty() or length() on the result
     * without a null check, but cannot tell an unset value from one deliberately set to empty. The
     * initializer only sets the starting value, so if null is later written into one of them, that
     * guarantee is gone.
     */
    private String statusBarColor = "";
    private String darkStatusBarColor = "";
    private String navigationBarColor = "";
    private String darkNavigationBarColor = "";
    private String secureScreen = "";
    /**
     * From here on, unset fields read as null again, unlike the status and navigation bar fields
     * and secureScreen just above, which read as the empty string.
     */
    private String linkColor;
    private String listCornerRadius;
    private String listImageHeight;
    private String listImageRadius;
    private String listInnerPadding;
    /**
     * Orientation is held as text, not as an int constant, so the reader must map it to a layout
     * choice itself. What happens for an unrecognised or null value is decided there, not here.
     */
    private String listOrientation;
    private String listPadding;
    private String listShowBottomLabel;
    private String listShowIconLabel;
    private String listShowTopLabel;
    private String loadingBackgroundColor;
    private String loadingIndicator;
    private String loadingIndicatorColor;
    private String loginRequired;
    private String markerColor;
    private String markerIcon;
    private String markerIconColor;
    private String menuIcon;
    private String myketChangelog;
    private String myketLatestVersion;
    private String myketMinVersion;
    private String myketVersionName;
    private String nextButtonColor;
    private String nextButtonIcon;
    private String nightSwitcherBgColor;
    private String nightSwitcherDarkIcon;
    /**
     * Dark and light variants are stored as independent fields, here and in
     * offerColorDark/offerColorLight and timerDarkColor/timerLightColor. The class never chooses
     * between them, so a reader must pick the field that matches the active theme.
     */
    private String nightSwitcherEnabled;
    private String nightSwitcherLightIcon;
    private String nothingFoundBackgroundColor;
    private String nothingFoundIcon;
    private String nothingFoundIconColor;
    private String nothingFoundTextColor;
    private String offerColorDark;
    private String offerColorLight;
    private String oldPriceColorKey;
    private String optionCardColor;
    private String pageBackgroundColor;
    private String pagerBackgroundColor;
    private String payButtonColor;
    private String postListBackgroundColor;
    /**
     * Counterparts of the amazingDiscount fields above, with the same four suffixes and separate
     * storage. A value set for one list style has no effect on the other.
     */
    private String postListItemSpacing;
    private String postListItemWidth;
    private String postListListMode;
    private String postalCodeMode;
    private String previousButtonColor;
    private String previousButtonIcon;
    private String priceColor;
    private String primaryButtonColor;
    /**
     * Three priority colors held in numbered fields. There is no indexed accessor, so a caller
     * must spell out the mapping from a priority number to a getter, for example 2 to
     * getPriority2Color. A priority outside 1 to 3 has no field at all.
     */
    private String priority1Color;
    private String priority2Color;
    private String priority3Color;
    private String privateChangelog;
    private String privateLatestVersion;
    private String privateMinVersion;
    private String privateVersionName;
    private String progressColor;
    private String refreshOnStart;
    private String removeIconName;
    private String requiredStarColor;
    private String returnEnabledFlag;
    private String searchShowDuration;
    private String searchShowStatus;
    private String searchShowTime;
    private String secondStatIconColor;
    private String secondStatTextColor;
    private String secondaryColor;
    private String secondaryFontName;
    private String secondaryTextColor;
    private String selectedOptionColor;
    private String showDate;
    /**
     * showDivider, dividerEnabled and drawerDividerEnabled are three unrelated fields. None is
     * derived from another, so each must be set for the place that reads it.
     */
    private String showDivider;
    private String showDuration;
    private String showDutyQuantity;
    private String showEntryIcon;
    /**
     * showFirstStat, showSecondStat and showThirdStat have twins prefixed with cardShow, and
     * searchShowDuration, searchShowStatus and searchShowTime sit beside showDuration, showStatus
     * and showTime. Each twin has its own storage, so changing one leaves the other's value
     * untouched.
     */
    private String showFirstStat;
    private String showIcon;
    private String showMeta;
    private String showProductType;
    private String showSecondStat;
    private String showStatus;
    private String showThirdStat;
    private String showTime;
    private String showVirtualQuantity;
    /**
     * Splash timing values such as splashAnimDuration and splashDelay are text, and the class
     * states no unit for them. Turning "1500" into a number takes Integer.parseInt or
     * Long.parseLong, and the reader decides how to interpret the result.
     */
    private String splashAnimDuration;
    private String splashAnimType;
    private String splashBgColor;
    private String splashDelay;
    private String splashEnabled;
    private String splashImage;
    private String splashLoadingTextColor;
    private String splashTitleColor;
    private String splashType;
    private String statusColor;
    private String statusIconColor;
    private String subtitleColor;
    private String subtitleMaxLines;
    private String swipeRefreshEnabled;
    private String tagBackgroundColor;
    private String tagIcon;
    private String tagIconColor;
    private String tapsellKey;
    private String textColor;
    private String thirdStatIconColor;
    private String thirdStatTextColor;
    private String ticketCardColor;
    private String timeColor;
    private String timerDarkColor;
    private String timerIcon;
    private String timerLightColor;
    private String titleColor;
    private String titleMaxLines;
    private String topLabelColor;
    private String topLabelEnabled;
    private String trackingIconColor;
    private String typeBackgroundColor;
    private String typeTextColor;
    private String unansweredCorrectOptionColor;
    /**
     * The underConstruction fields are a flag plus its colors, its icon and a login switch. The
     * class does not tie them together, so the colors and icon are returned even while the flag
     * reads false or null.
     */
    private String underConstruction;
    private String underConstructionBgColor;
    private String underConstructionIcon;
    private String underConstructionIconBgColor;
    private String underConstructionIconColor;
    private String underConstructionLoginEnabled;
    private String underConstructionTextColor;
    private String updateDialogIcon;
    private String updateDialogIconColor;
    /**
     * An interval held as text with no unit. A reader doing arithmetic on it should parse to long
     * before multiplying. An int product silently wraps: 50000 * 50000 exceeds Integer.MAX_VALUE
     * of 2147483647 and comes out as -1794967296.
     */
    private String updateRemindInterval;
    private String userAnsweredColor;
    private String variableBackground;
    private String variableTextColor;
    private String waitingColor;
    private String workingColor;
    private String wrongOptionColor;

    /**
     * Each getter returns its field's current reference unchanged, with no trimming, parsing or
     * default. String is immutable, so a caller cannot change this object's state through a
     * returned value. The getters appear in the same order as the fields, which makes it easy to
     * check that every field has exactly one getter.
     */
    public String getAccentColor() { return accentColor; }
    public String getAccountBoxEnabled() { return accountBoxEnabled; }
    public String getActionBgColor() { return actionBgColor; }
    public String getActionColor() { return actionColor; }
    public String getActionbarBubbleBgColor() { return actionbarBubbleBgColor; }
    public String getActionbarBubbleStyle() { return actionbarBubbleStyle; }
    public String getActionbarBubbleTextColor() { return actionbarBubbleTextColor; }
    public String getActionbarColor() { return actionbarColor; }
    public String getActionbarHidden() { return actionbarHidden; }
    public String getActionbarIcon1() { return actionbarIcon1; }
    public String getActionbarIcon1Bubble() { return actionbarIcon1Bubble; }
    public String getActionbarIcon2() { return actionbarIcon2; }
    public String getActionbarIcon2Bubble() { return actionbarIcon2Bubble; }
    public String getActionbarIcon3() { return actionbarIcon3; }
    public String getActionbarIcon3Bubble() { return actionbarIcon3Bubble; }
    /**
     * The slot getters return each field independently. A slot can therefore report a value while
     * its type is null, or the reverse, and callers must handle each combination.
     */
    public String getActionbarIcon1Type() { return actionbarIcon1Type; }
    public String getActionbarIcon1Value() { return actionbarIcon1Value; }
    public String getActionbarIcon2Type() { return actionbarIcon2Type; }
    public String getActionbarIcon2Value() { return actionbarIcon2Value; }
    public String getActionbarIcon3Type() { return actionbarIcon3Type; }
    public String getActionbarIcon3Value() { return actionbarIcon3Value; }
    public String getActionbarIconDark() { return actionbarIconDark; }
    public String getActionbarIconsEnabled() { return actionbarIconsEnabled; }
    public String getActionbarImage() { return actionbarImage; }
    public String getActionbarLightImage() { return actionbarLightImage; }
    public String getActionbarOverlay() { return actionbarOverlay; }
    public String getActionbarTitleCentered() { return actionbarTitleCentered; }
    public String getAmazingCornerRadius() { return amazingCornerRadius; }
    public String getAmazingDiscountBackgroundColor() { return amazingDiscountBackgroundColor; }
    public String getAmazingDiscountItemSpacing() { return amazingDiscountItemSpacing; }
    public String getAmazingDiscountItemWidth() { return amazingDiscountItemWidth; }
    public String getAmazingDiscountListMode() { return amazingDiscountListMode; }
    public String getAmazingImageHeight() { return amazingImageHeight; }
    public String getAmazingImageRadius() { return amazingImageRadius; }
    public String getAmazingInnerPadding() { return amazingInnerPadding; }
    public String getAmazingOrientation() { return amazingOrientation; }
    public String getAmazingPadding() { return amazingPadding; }
    public String getAmazingShowBottomLabel() { return amazingShowBottomLabel; }
    public String getAmazingShowIconLabel() { return amazingShowIconLabel; }
    public String getAmazingShowTopLabel() { return amazingShowTopLabel; }
    public String getAnsweredColor() { return answeredColor; }
    public String getAudioAccentColor() { return audioAccentColor; }
    public String getAudioBoxColor() { return audioBoxColor; }
    public String getAudioCardColor() { return audioCardColor; }
    public String getAudioFontName() { return audioFontName; }
    public String getBackPressMode() { return backPressMode; }
    public String getBackgroundColorKey() { return backgroundColorKey; }
    public String getBadgeBackgroundColor() { return badgeBackgroundColor; }
    public String getBadgeIcon() { return badgeIcon; }
    public String getBadgeIconColor() { return badgeIconColor; }
    /**
     * A changelog comes back exactly as stored, including any line breaks. A null changelog is not
     * turned into an empty string, so display code must check for null before calling length or
     * split.
     */
    public String getBazaarChangelog() { return bazaarChangelog; }
    public String getBazaarLatestVersion() { return bazaarLatestVersion; }
    public String getBazaarMinVersion() { return bazaarMinVersion; }
    public String getBazaarVersionName() { return bazaarVersionName; }
    public String getBorderColor() { return borderColor; }
    public String getBottomBarBgColor() { return bottomBarBgColor; }
    public String getBottomBarBubbleBgColor() { return bottomBarBubbleBgColor; }
    public String getBottomBarBubbleStyle() { return bottomBarBubbleStyle; }
    public String getBottomBarBubbleTextColor() { return bottomBarBubbleTextColor; }
    public String getBottomBarCircleColor() { return bottomBarCircleColor; }
    public String getBottomBarCircleEnabled() { return bottomBarCircleEnabled; }
    public String getBottomBarCircleIconColor() { return bottomBarCircleIconColor; }
    public String getBottomBarEnabled() { return bottomBarEnabled; }
    public String getBottomLabelEnabled() { return bottomLabelEnabled; }
    public String getBottomLabelIconColor() { return bottomLabelIconColor; }
    public String getBottomLabelTextColor() { return bottomLabelTextColor; }
    public String getButtonBackgroundColor() { return buttonBackgroundColor; }
    public String getButtonColor() { return buttonColor; }
    public String getButtonFont() { return buttonFont; }
    public String getButtonRadius() { return buttonRadius; }
    public String getButtonTextColor() { return buttonTextColor; }
    public String getBuyIconKey() { return buyIconKey; }
    public String getCancelEnabledFlag() { return cancelEnabledFlag; }
    public String getCardBackgroundColor() { return cardBackgroundColor; }
    public String getCardBgKey() { return cardBgKey; }
    public String getCardCornerRadius() { return cardCornerRadius; }
    public String getCardMargin() { return cardMargin; }
    public String getCardShowFirstStat() { return cardShowFirstStat; }
    public String getCardShowSecondStat() { return cardShowSecondStat; }
    public String getCardShowThirdStat() { return cardShowThirdStat; }
    public String getCheckoutType() { return checkoutType; }
    public String getCheckoutValue() { return checkoutValue; }
    public String getCloseIcon() { return closeIcon; }
    public String getCloseIconColor() { return closeIconColor; }
    public String getClosedColor() { return closedColor; }
    public String getCollapseMode() { return collapseMode; }
    public String getCommentColor() { return commentColor; }
    public String getCommentMaxLines() { return commentMaxLines; }
    public String getContentCardRadius() { return contentCardRadius; }
    public String getContentPadding() { return contentPadding; }
    public String getCornerRadius() { return cornerRadius; }
    public String getCorrectOptionColor() { return correctOptionColor; }
    public String getCountdownFont() { return countdownFont; }
    public String getCurrencyIcon() { return currencyIcon; }
    public String getDarkBgColor() { return darkBgColor; }
    public String getDarkThemeMode() { return darkThemeMode; }
    public String getDebugMode() { return debugMode; }
    public String getDefaultStatusColor() { return defaultStatusColor; }
    public String getDescriptionColorKey() { return descriptionColorKey; }
    public String getDialogCancelColor() { return dialogCancelColor; }
    public String getDialogDescColor() { return dialogDescColor; }
    public String getDialogIcon() { return dialogIcon; }
    public String getDialogIconColor() { return dialogIconColor; }
    public String getDialogNeutralColor() { return dialogNeutralColor; }
    public String getDialogOkColor() { return dialogOkColor; }
    public String getDialogShowType() { return dialogShowType; }
    public String getDialogTitleColor() { return dialogTitleColor; }
    public String getDiscountBgKey() { return discountBgKey; }
    public String getDiscountColor() { return discountColor; }
    public String getDiscountTextKey() { return discountTextKey; }
    public String getDividerEnabled() { return dividerEnabled; }
    public String getDrawerArrowColor() { return drawerArrowColor; }
    public String getDrawerArrowIcon() { return drawerArrowIcon; }
    public String getDrawerBgColor() { return drawerBgColor; }
    public String getDrawerBubbleBgColor() { return drawerBubbleBgColor; }
    public String getDrawerBubbleStyle() { return drawerBubbleStyle; }
    public String getDrawerBubbleTextColor() { return drawerBubbleTextColor; }
    public String getDrawerDividerColor() { return drawerDividerColor; }
    public String getDrawerDividerEnabled() { return drawerDividerEnabled; }
    public String getDrawerEnabled() { return drawerEnabled; }
    public String getDrawerHeaderImage() { return drawerHeaderImage; }
    public String getDrawerIconColor() { return drawerIconColor; }
    public String getDrawerTitleColor() { return drawerTitleColor; }
    public String getDurationBgKey() { return durationBgKey; }
    public String getDurationColor() { return durationColor; }
    public String getDurationIconColor() { return durationIconColor; }
    public String getEmptyCartIconColor() { return emptyCartIconColor; }
    public String getEmptyCartIconName() { return emptyCartIconName; }
    public String getEmptyTitleColor() { return emptyTitleColor; }
    public String getEntryIcon() { return entryIcon; }
    public String getEntryIconColor() { return entryIconColor; }
    public String getFinishOnExit() { return finishOnExit; }
    public String getFirstStatColor() { return firstStatColor; }
    public String getFontName() { return fontName; }
    public String getForceUpdateTextColor() { return forceUpdateTextColor; }
    /**
     * These getters return the same shape of data as the other three version groups. Nothing here
     * decides which group applies, so a reader must call the getters with the matching prefix by
     * name.
     */
    public String getGooglePlayChangelog() { return googlePlayChangelog; }
    public String getGooglePlayLatestVersion() { return googlePlayLatestVersion; }
    public String getGooglePlayMinVersion() { return googlePlayMinVersion; }
    public String getGooglePlayVersionName() { return googlePlayVersionName; }
    public String getHighlightColor() { return highlightColor; }
    public String getHomeBgColor() { return homeBgColor; }
    public String getHomeBgImage() { return homeBgImage; }
    public String getHomeTopSpace() { return homeTopSpace; }
    public String getIconColor() { return iconColor; }
    public String getIconLabelEnabled() { return iconLabelEnabled; }
    public String getIconLabelIconColor() { return iconLabelIconColor; }
    public String getIconLabelTextColor() { return iconLabelTextColor; }
    public String getIconName() { return iconName; }
    public String getImageCornerRadius() { return imageCornerRadius; }
    public String getImagePadding() { return imagePadding; }
    public String getImagePlaceholder() { return imagePlaceholder; }
    public String getImageSize() { return imageSize; }
    public String getImageZoomBackgroundColor() { return imageZoomBackgroundColor; }
    public String getInnerCardHeight() { return innerCardHeight; }
    public String getInnerCardMargin() { return innerCardMargin; }
    public String getInnerCardRadius() { return innerCardRadius; }
    public String getInputBackgroundColor() { return inputBackgroundColor; }
    public String getInputHintColor() { return inputHintColor; }
    public String getInputStrokeColor() { return inputStrokeColor; }
    public String getInputTextColor() { return inputTextColor; }
    public String getIntentButtonBgKey() { return intentButtonBgKey; }
    public String getIntentButtonTextKey() { return intentButtonTextKey; }
    public String getIntroEnabled() { return introEnabled; }
    public String getLabelColor() { return labelColor; }
    public String getLayoutDirection() { return layoutDirection; }
    public String getLightActionbar() { return lightActionbar; }
    public String getLightNavigationBar() { return lightNavigationBar; }
    public String getLightStatusBar() { return lightStatusBar; }
    /**
     * These return "" rather than null on a fresh instance, because of their initializers, while
     * the neighbouring getters can return null.
     */
    public String getStatusBarColor() { return statusBarColor; }
    public String getDarkStatusBarColor() { return darkStatusBarColor; }
    public String getNavigationBarColor() { return navigationBarColor; }
    public String getDarkNavigationBarColor() { return darkNavigationBarColor; }
    /**
     * Also empty rather than null on a fresh instance. Boolean.parseBoolean(getSecureScreen())
     * then yields false, the same result null would give, and checks such as isEmpty() work
     * without a null guard.
     */
    public String getSecureScreen() { return secureScreen; }
    public String getLinkColor() { return linkColor; }
    public String getListCornerRadius() { return listCornerRadius; }
    public String getListImageHeight() { return listImageHeight; }
    public String getListImageRadius() { return listImageRadius; }
    public String getListInnerPadding() { return listInnerPadding; }
    public String getListOrientation() { return listOrientation; }
    public String getListPadding() { return listPadding; }
    public String getListShowBottomLabel() { return listShowBottomLabel; }
    public String getListShowIconLabel() { return listShowIconLabel; }
    public String getListShowTopLabel() { return listShowTopLabel; }
    public String getLoadingBackgroundColor() { return loadingBackgroundColor; }
    public String getLoadingIndicator() { return loadingIndicator; }
    public String getLoadingIndicatorColor() { return loadingIndicatorColor; }
    public String getLoginRequired() { return loginRequired; }
    public String getMarkerColor() { return markerColor; }
    public String getMarkerIcon() { return markerIcon; }
    public String getMarkerIconColor() { return markerIconColor; }
    public String getMenuIcon() { return menuIcon; }
    /**
     * Same four-part version data as the other groups, read through its own prefix. A null here is
     * never replaced with a value from another group.
     */
    public String getMyketChangelog() { return myketChangelog; }
    public String getMyketLatestVersion() { return myketLatestVersion; }
    public String getMyketMinVersion() { return myketMinVersion; }
    public String getMyketVersionName() { return myketVersionName; }
    public String getNextButtonColor() { return nextButtonColor; }
    public String getNextButtonIcon() { return nextButtonIcon; }
    public String getNightSwitcherBgColor() { return nightSwitcherBgColor; }
    public String getNightSwitcherDarkIcon() { return nightSwitcherDarkIcon; }
    public String getNightSwitcherEnabled() { return nightSwitcherEnabled; }
    public String getNightSwitcherLightIcon() { return nightSwitcherLightIcon; }
    public String getNothingFoundBackgroundColor() { return nothingFoundBackgroundColor; }
    public String getNothingFoundIcon() { return nothingFoundIcon; }
    public String getNothingFoundIconColor() { return nothingFoundIconColor; }
    public String getNothingFoundTextColor() { return nothingFoundTextColor; }
    public String getOfferColorDark() { return offerColorDark; }
    public String getOfferColorLight() { return offerColorLight; }
    public String getOldPriceColorKey() { return oldPriceColorKey; }
    public String getOptionCardColor() { return optionCardColor; }
    public String getPageBackgroundColor() { return pageBackgroundColor; }
    public String getPagerBackgroundColor() { return pagerBackgroundColor; }
    public String getPayButtonColor() { return payButtonColor; }
    public String getPostListBackgroundColor() { return postListBackgroundColor; }
    public String getPostListItemSpacing() { return postListItemSpacing; }
    public String getPostListItemWidth() { return postListItemWidth; }
    public String getPostListListMode() { return postListListMode; }
    public String getPostalCodeMode() { return postalCodeMode; }
    public String getPreviousButtonColor() { return previousButtonColor; }
    public String getPreviousButtonIcon() { return previousButtonIcon; }
    public String getPriceColor() { return priceColor; }
    public String getPrimaryButtonColor() { return primaryButtonColor; }
    /**
     * Numbered getters matching the three priority fields. Each returns null independently when
     * its own field is unset.
     */
    public String getPriority1Color() { return priority1Color; }
    public String getPriority2Color() { return priority2Color; }
    public String getPriority3Color() { return priority3Color; }
    public String getPrivateChangelog() { return privateChangelog; }
    public String getPrivateLatestVersion() { return privateLatestVersion; }
    public String getPrivateMinVersion() { return privateMinVersion; }
    public String getPrivateVersionName() { return privateVersionName; }
    public String getProgressColor() { return progressColor; }
    public String getRefreshOnStart() { return refreshOnStart; }
    public String getRemoveIconName() { return removeIconName; }
    public String getRequiredStarColor() { return requiredStarColor; }
    public String getReturnEnabledFlag() { return returnEnabledFlag; }
    public String getSearchShowDuration() { return searchShowDuration; }
    public String getSearchShowStatus() { return searchShowStatus; }
    public String getSearchShowTime() { return searchShowTime; }
    public String getSecondStatIconColor() { return secondStatIconColor; }
    public String getSecondStatTextColor() { return secondStatTextColor; }
    public String getSecondaryColor() { return secondaryColor; }
    public String getSecondaryFontName() { return secondaryFontName; }
    public String getSecondaryTextColor() { return secondaryTextColor; }
    public String getSelectedOptionColor() { return selectedOptionColor; }
    public String getShowDate() { return showDate; }
    public String getShowDivider() { return showDivider; }
    public String getShowDuration() { return showDuration; }
    public String getShowDutyQuantity() { return showDutyQuantity; }
    public String getShowEntryIcon() { return showEntryIcon; }
    public String getShowFirstStat() { return showFirstStat; }
    public String getShowIcon() { return showIcon; }
    public String getShowMeta() { return showMeta; }
    public String getShowProductType() { return showProductType; }
    public String getShowSecondStat() { return showSecondStat; }
    public String getShowStatus() { return showStatus; }
    public String getShowThirdStat() { return showThirdStat; }
    public String getShowTime() { return showTime; }
    public String getShowVirtualQuantity() { return showVirtualQuantity; }
    public String getSplashAnimDuration() { return splashAnimDuration; }
    public String getSplashAnimType() { return splashAnimType; }
    public String getSplashBgColor() { return splashBgColor; }
    public String getSplashDelay() { return splashDelay; }
    /**
     * Returns the flag as text, and a fresh instance gives null here. A caller that calls equals
     * on this result without a null check throws NullPointerException.
     */
    public String getSplashEnabled() { return splashEnabled; }
    public String getSplashImage() { return splashImage; }
    public String getSplashLoadingTextColor() { return splashLoadingTextColor; }
    public String getSplashTitleColor() { return splashTitleColor; }
    public String getSplashType() { return splashType; }
    public String getStatusColor() { return statusColor; }
    public String getStatusIconColor() { return statusIconColor; }
    public String getSubtitleColor() { return subtitleColor; }
    public String getSubtitleMaxLines() { return subtitleMaxLines; }
    public String getSwipeRefreshEnabled() { return swipeRefreshEnabled; }
    public String getTagBackgroundColor() { return tagBackgroundColor; }
    public String getTagIcon() { return tagIcon; }
    public String getTagIconColor() { return tagIconColor; }
    public String getTapsellKey() { return tapsellKey; }
    public String getTextColor() { return textColor; }
    public String getThirdStatIconColor() { return thirdStatIconColor; }
    public String getThirdStatTextColor() { return thirdStatTextColor; }
    public String getTicketCardColor() { return ticketCardColor; }
    public String getTimeColor() { return timeColor; }
    public String getTimerDarkColor() { return timerDarkColor; }
    public String getTimerIcon() { return timerIcon; }
    public String getTimerLightColor() { return timerLightColor; }
    public String getTitleColor() { return titleColor; }
    public String getTitleMaxLines() { return titleMaxLines; }
    public String getTopLabelColor() { return topLabelColor; }
    public String getTopLabelEnabled() { return topLabelEnabled; }
    public String getTrackingIconColor() { return trackingIconColor; }
    public String getTypeBackgroundColor() { return typeBackgroundColor; }
    public String getTypeTextColor() { return typeTextColor; }
    public String getUnansweredCorrectOptionColor() { return unansweredCorrectOptionColor; }
    /**
     * Returns the raw flag text. The related color, icon and login getters below return their own
     * fields whatever this flag holds.
     */
    public String getUnderConstruction() { return underConstruction; }
    public String getUnderConstructionBgColor() { return underConstructionBgColor; }
    public String getUnderConstructionIcon() { return underConstructionIcon; }
    public String getUnderConstructionIconBgColor() { return underConstructionIconBgColor; }
    public String getUnderConstructionIconColor() { return underConstructionIconColor; }
    public String getUnderConstructionLoginEnabled() { return underConstructionLoginEnabled; }
    public String getUnderConstructionTextColor() { return underConstructionTextColor; }
    public String getUpdateDialogIcon() { return updateDialogIcon; }
    public String getUpdateDialogIconColor() { return updateDialogIconColor; }
    /**
     * Returns the raw interval text. Parsing and any unit handling are left to the caller.
     */
    public String getUpdateRemindInterval() { return updateRemindInterval; }
    public String getUserAnsweredColor() { return userAnsweredColor; }
    public String getVariableBackground() { return variableBackground; }
    public String getVariableTextColor() { return variableTextColor; }
    public String getWaitingColor() { return waitingColor; }
    public String getWorkingColor() { return workingColor; }
    /**
     * The class ends without a toString override, so printing an instance shows the default class
     * name and hash code form, not the stored values.
     */
    public String getWrongOptionColor() { return wrongOptionColor; }
}
