// Stand-in for fancyshowcase (me.toptas.fancyshowcase), which is not served: told when a showcase
// is closed, or skipped because its showOnce id was shown before.
package me.toptas.fancyshowcase.listener;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
