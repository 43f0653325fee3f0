package com.zoho.gc.gc_base;

import android.app.Activity;

/**
 * The callbacks the chat hands to its host: the token hook that signs requests, the clear-data
 * result, and the help-desk portal hook (SalesIQ, KB articles, tickets).
 */
public interface ZDChatCallback {

    interface ZDTokenHook {
        void onTokenReceived(String token);

        void goAsGuest();

        void onFailed(Exception exception);
    }

    interface ZDClearDataCallback {
        void onSuccess();

        void onFailed(Exception exception);
    }

    interface ZDAsapHook {
        boolean isSaleIqEnabled();

        void showSaleIqChat(Activity activity);

        void showKbDetails(Activity activity, String permaLink);

        void showSubmitTicket(Activity activity, String subject, String description, ZDTicketSuccess onSuccess);

        void getArticleDetails(String articleLink, ZDArticleSuccess onSuccess);

        interface ZDArticleSuccess {
            void onSuccess(String articleUrl, String title, String description);
        }

        interface ZDTicketSuccess {
            void onSuccess(String ticketNumber);
        }
    }
}
