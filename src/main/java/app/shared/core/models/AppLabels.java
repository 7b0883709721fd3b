/*
 * Holds every display string as its own field, read one by one through plain getters. With no
 * constructor logic and no setters, each label stays null until the object is filled reflectively,
 * and nothing in this class changes it afterward. ListLoadListener takes it from a fetched
 * AppComponent and stores it as the activity's texts.
 */
package app.shared.core.models;

public class AppLabels {
    /**
     * Fields are listed alphabetically. They are only set reflectively, so when values are matched
     * by name, the field name is what binds a label to its incoming value. Renaming a field then
     * makes that label arrive as null, and its getter must be renamed to match.
     */
    private String accountButtonText;
    private String accountText;
    private String actionbarTitle;
    private String addShippingText;
    private String addressLabel;
    private String allDayLabel;
    private String amazingDiscountNoTimeLimitTitle;
    private String amazingDiscountTimeLimitTitle;
    private String amazingDiscountTitle;
    private String answeredText;
    private String appName;
    private String appTitle;
    private String attentionTitle;
    private String buyButtonText;
    /**
     * cancel and exit are separate one-word fields next to longer ones such as cancelOrderLabel
     * and exitApp. Filling one never fills the others.
     */
    private String cancel;
    private String cancelOrderLabel;
    /**
     * Several labels come as Label and Desc pairs: canceledByUser, canceledStatus, checkingStatus,
     * finishedStatus, refundedStatus, returnReq, waitingStatus and workingStatus. The two halves
     * of a pair are independent fields, so one can be set while its partner is null.
     */
    private String canceledByUserDesc;
    private String canceledByUserLabel;
    private String canceledStatusDesc;
    private String canceledStatusLabel;
    private String cartLoadError;
    private String cartTitle;
    private String checkingStatusDesc;
    private String checkingStatusLabel;
    private String cityLabel;
    private String closedText;
    private String confirmText;
    private String connectionErrorText;
    private String correctText;
    /**
     * currentVersion and newVersion are plain strings like every other label. This class never
     * compares or parses them.
     */
    private String currentVersion;
    private String dateLabel;
    private String deliverToLabel;
    private String descriptiveAnswerTitle;
    private String descriptiveAnswersTitle;
    private String discountLabel;
    private String doneEventLabel;
    private String drawerTitle;
    private String dutyLabel;
    private String dutyListLabel;
    private String dutyType;
    private String editShippingText;
    private String emptyCartNotes;
    private String emptyCartTitle;
    private String emptyCityListText;
    private String exit;
    private String exitApp;
    private String exitMessage;
    private String exitTitle;
    private String finalAmountLabel;
    private String finishText;
    private String finishedStatusDesc;
    private String finishedStatusLabel;
    /**
     * forceUpdateMessage is separate from updateMessage. A config that sets only one leaves the
     * other null.
     */
    private String forceUpdateMessage;
    private String gotoNextLabel;
    private String gotoNextText;
    private String guestName;
    private String itemsTitle;
    private String later;
    private String loading;
    private String login;
    private String loginRequiredMessage;
    private String manualNoteLabel;
    /**
     * Format-named labels such as maxQuantityFormat and progressFormat are stored unchanged. This
     * class applies no formatting, so any placeholders reach the caller exactly as received.
     */
    private String maxQuantityFormat;
    private String methodRequiredText;
    private String monthsText;
    private String nameLabel;
    private String newVersion;
    private String nextText;
    private String noDescriptiveAnswerText;
    private String notAnsweredText;
    private String notesTitle;
    private String nothingFoundText;
    private String objectLabel;
    private String objectType;
    private String offerTitle;
    private String openEventLabel;
    /**
     * optionLetters is one String rather than a list. This class neither splits nor checks it.
     */
    private String optionLetters;
    private String orderDetailsText;
    private String orderNoteLabel;
    private String orderNumberLabel;
    private String orderStatusText;
    private String parseErrorText;
    private String payLabel;
    private String phoneLabel;
    private String postalCodeLabel;
    private String pressBackAgain;
    private String previousButtonText;
    /**
     * The three numbered priority texts are separate fields. There is no indexed accessor, so a
     * caller choosing by number must map 1, 2 and 3 to the matching getter itself.
     */
    private String priority1Text;
    private String priority2Text;
    private String priority3Text;
    private String priorityTitle;
    private String progressFormat;
    private String provinceLabel;
    private String purchaseButton;
    private String purchaseCancelText;
    private String purchaseDescription;
    private String purchaseMessage;
    private String purchaseOkText;
    private String purchaseTitle;
    private String purchasedSinglePostsTitle;
    private String purchasedVirtualProductsTitle;
    private String refundedStatusDesc;
    private String refundedStatusLabel;
    private String returnOrderLabel;
    private String returnReqDesc;
    private String returnReqLabel;
    private String saveButtonText;
    private String savedText;
    private String searchEntryLabel;
    private String shippingDialogTitle;
    private String shippingMethodLabel;
    private String shippingRequiredText;
    private String statusTitle;
    private String stockMessage;
    private String subscribeListTitlePrefix;
    private String systematicNoteLabel;
    private String taskLabel;
    private String timerTitle;
    private String totalLabel;
    private String totalPriceLabel;
    private String trackingCodeLabel;
    private String trackingWebLabel;
    /**
     * underConstructionAdminNote, underConstructionMessage and underConstructionTitle are three
     * independent fields. A config can supply any subset of them.
     */
    private String underConstructionAdminNote;
    private String underConstructionMessage;
    private String underConstructionTitle;
    /**
     * update, updateButtonText, updateMessage and updateTitle are four distinct labels. getUpdate
     * returns only the field named update.
     */
    private String update;
    private String updateButtonText;
    private String updateMessage;
    private String updateTitle;
    private String userAnsweredText;
    private String virtualType;
    private String waitingStatusDesc;
    private String waitingStatusLabel;
    private String waitingText;
    private String workingStatusDesc;
    private String workingStatusLabel;
    private String workingText;
    private String wrongText;
    private String yearsText;
    private String yourAnswerText;
    private String zeroDurationText;

    /**
     * Each getter returns its field unchanged with no fallback. An absent label gives null, so
     * callers must check before calling String methods such as trim(), which would throw
     * NullPointerException.
     */
    public String getAccountButtonText() { return accountButtonText; }
    public String getAccountText() { return accountText; }
    public String getActionbarTitle() { return actionbarTitle; }
    public String getAddShippingText() { return addShippingText; }
    public String getAddressLabel() { return addressLabel; }
    public String getAllDayLabel() { return allDayLabel; }
    public String getAmazingDiscountNoTimeLimitTitle() { return amazingDiscountNoTimeLimitTitle; }
    public String getAmazingDiscountTimeLimitTitle() { return amazingDiscountTimeLimitTitle; }
    public String getAmazingDiscountTitle() { return amazingDiscountTitle; }
    public String getAnsweredText() { return answeredText; }
    public String getAppName() { return appName; }
    public String getAppTitle() { return appTitle; }
    public String getAttentionTitle() { return attentionTitle; }
    public String getBuyButtonText() { return buyButtonText; }
    /**
     * getCancel and getExit are named like actions but only return text. Nothing here runs an
     * action.
     */
    public String getCancel() { return cancel; }
    public String getCancelOrderLabel() { return cancelOrderLabel; }
    public String getCanceledByUserDesc() { return canceledByUserDesc; }
    public String getCanceledByUserLabel() { return canceledByUserLabel; }
    public String getCanceledStatusDesc() { return canceledStatusDesc; }
    public String getCanceledStatusLabel() { return canceledStatusLabel; }
    public String getCartLoadError() { return cartLoadError; }
    public String getCartTitle() { return cartTitle; }
    public String getCheckingStatusDesc() { return checkingStatusDesc; }
    public String getCheckingStatusLabel() { return checkingStatusLabel; }
    public String getCityLabel() { return cityLabel; }
    public String getClosedText() { return closedText; }
    public String getConfirmText() { return confirmText; }
    public String getConnectionErrorText() { return connectionErrorText; }
    public String getCorrectText() { return correctText; }
    /**
     * getCurrentVersion and getNewVersion return the texts as stored. Any comparison between them
     * happens elsewhere.
     */
    public String getCurrentVersion() { return currentVersion; }
    public String getDateLabel() { return dateLabel; }
    public String getDeliverToLabel() { return deliverToLabel; }
    public String getDescriptiveAnswerTitle() { return descriptiveAnswerTitle; }
    public String getDescriptiveAnswersTitle() { return descriptiveAnswersTitle; }
    public String getDiscountLabel() { return discountLabel; }
    public String getDoneEventLabel() { return doneEventLabel; }
    public String getDrawerTitle() { return drawerTitle; }
    public String getDutyLabel() { return dutyLabel; }
    public String getDutyListLabel() { return dutyListLabel; }
    public String getDutyType() { return dutyType; }
    public String getEditShippingText() { return editShippingText; }
    public String getEmptyCartNotes() { return emptyCartNotes; }
    public String getEmptyCartTitle() { return emptyCartTitle; }
    public String getEmptyCityListText() { return emptyCityListText; }
    public String getExit() { return exit; }
    public String getExitApp() { return exitApp; }
    public String getExitMessage() { return exitMessage; }
    public String getExitTitle() { return exitTitle; }
    public String getFinalAmountLabel() { return finalAmountLabel; }
    public String getFinishText() { return finishText; }
    public String getFinishedStatusDesc() { return finishedStatusDesc; }
    public String getFinishedStatusLabel() { return finishedStatusLabel; }
    /**
     * getForceUpdateMessage is independent of getUpdateMessage, so a caller cannot expect one to
     * fall back to the other.
     */
    public String getForceUpdateMessage() { return forceUpdateMessage; }
    public String getGotoNextLabel() { return gotoNextLabel; }
    public String getGotoNextText() { return gotoNextText; }
    public String getGuestName() { return guestName; }
    public String getItemsTitle() { return itemsTitle; }
    public String getLater() { return later; }
    public String getLoading() { return loading; }
    public String getLogin() { return login; }
    public String getLoginRequiredMessage() { return loginRequiredMessage; }
    public String getManualNoteLabel() { return manualNoteLabel; }
    public String getMaxQuantityFormat() { return maxQuantityFormat; }
    public String getMethodRequiredText() { return methodRequiredText; }
    public String getMonthsText() { return monthsText; }
    public String getNameLabel() { return nameLabel; }
    public String getNewVersion() { return newVersion; }
    public String getNextText() { return nextText; }
    public String getNoDescriptiveAnswerText() { return noDescriptiveAnswerText; }
    public String getNotAnsweredText() { return notAnsweredText; }
    public String getNotesTitle() { return notesTitle; }
    public String getNothingFoundText() { return nothingFoundText; }
    public String getObjectLabel() { return objectLabel; }
    public String getObjectType() { return objectType; }
    public String getOfferTitle() { return offerTitle; }
    public String getOpenEventLabel() { return openEventLabel; }
    /**
     * getOptionLetters returns the whole string. Any per-option lookup, such as taking the
     * character at an index, is up to the caller and must respect the string's length.
     */
    public String getOptionLetters() { return optionLetters; }
    public String getOrderDetailsText() { return orderDetailsText; }
    public String getOrderNoteLabel() { return orderNoteLabel; }
    public String getOrderNumberLabel() { return orderNumberLabel; }
    public String getOrderStatusText() { return orderStatusText; }
    public String getParseErrorText() { return parseErrorText; }
    public String getPayLabel() { return payLabel; }
    public String getPhoneLabel() { return phoneLabel; }
    public String getPostalCodeLabel() { return postalCodeLabel; }
    public String getPressBackAgain() { return pressBackAgain; }
    public String getPreviousButtonText() { return previousButtonText; }
    /**
     * The numbered priority getters repeat the field layout: one method per number and no shared
     * lookup.
     */
    public String getPriority1Text() { return priority1Text; }
    public String getPriority2Text() { return priority2Text; }
    public String getPriority3Text() { return priority3Text; }
    public String getPriorityTitle() { return priorityTitle; }
    /**
     * getProgressFormat returns the raw stored text, and null when the config omits it. A caller
     * that formats with it must handle that case first.
     */
    public String getProgressFormat() { return progressFormat; }
    public String getProvinceLabel() { return provinceLabel; }
    public String getPurchaseButton() { return purchaseButton; }
    public String getPurchaseCancelText() { return purchaseCancelText; }
    public String getPurchaseDescription() { return purchaseDescription; }
    public String getPurchaseMessage() { return purchaseMessage; }
    public String getPurchaseOkText() { return purchaseOkText; }
    public String getPurchaseTitle() { return purchaseTitle; }
    public String getPurchasedSinglePostsTitle() { return purchasedSinglePostsTitle; }
    public String getPurchasedVirtualProductsTitle() { return purchasedVirtualProductsTitle; }
    public String getRefundedStatusDesc() { return refundedStatusDesc; }
    public String getRefundedStatusLabel() { return refundedStatusLabel; }
    public String getReturnOrderLabel() { return returnOrderLabel; }
    public String getReturnReqDesc() { return returnReqDesc; }
    public String getReturnReqLabel() { return returnReqLabel; }
    public String getSaveButtonText() { return saveButtonText; }
    public String getSavedText() { return savedText; }
    public String getSearchEntryLabel() { return searchEntryLabel; }
    public String getShippingDialogTitle() { return shippingDialogTitle; }
    public String getShippingMethodLabel() { return shippingMethodLabel; }
    public String getShippingRequiredText() { return shippingRequiredText; }
    public String getStatusTitle() { return statusTitle; }
    public String getStockMessage() { return stockMessage; }
    public String getSubscribeListTitlePrefix() { return subscribeListTitlePrefix; }
    public String getSystematicNoteLabel() { return systematicNoteLabel; }
    /**
     * Getters follow field order, so a new label's getter goes at the matching alphabetical place
     * next to the others.
     */
    public String getTaskLabel() { return taskLabel; }
    public String getTimerTitle() { return timerTitle; }
    public String getTotalLabel() { return totalLabel; }
    public String getTotalPriceLabel() { return totalPriceLabel; }
    public String getTrackingCodeLabel() { return trackingCodeLabel; }
    public String getTrackingWebLabel() { return trackingWebLabel; }
    public String getUnderConstructionAdminNote() { return underConstructionAdminNote; }
    public String getUnderConstructionMessage() { return underConstructionMessage; }
    public String getUnderConstructionTitle() { return underConstructionTitle; }
    /**
     * The update getters return four different fields, so choosing the wrong one gives a different
     * label with no error.
     */
    public String getUpdate() { return update; }
    public String getUpdateButtonText() { return updateButtonText; }
    public String getUpdateMessage() { return updateMessage; }
    public String getUpdateTitle() { return updateTitle; }
    public String getUserAnsweredText() { return userAnsweredText; }
    public String getVirtualType() { return virtualType; }
    public String getWaitingStatusDesc() { return waitingStatusDesc; }
    public String getWaitingStatusLabel() { return waitingStatusLabel; }
    public String getWaitingText() { return waitingText; }
    public String getWorkingStatusDesc() { return workingStatusDesc; }
    public String getWorkingStatusLabel() { return workingStatusLabel; }
    public String getWorkingText() { return workingText; }
    public String getWrongText() { return wrongText; }
    public String getYearsText() { return yearsText; }
    public String getYourAnswerText() { return yourAnswerText; }
    /**
     * This is the last accessor. Adding a label means adding both a field and a hand-written
     * getter, because this class has no generated members.
     */
    public String getZeroDurationText() { return zeroDurationText; }
}
