/*
 * Wraps one chat message as a list row whose concrete subclass names the row kind, and carries two
 * grouping flags. Each flag has three readers: isFirst, isTop and isFirstInGroup all return first,
 * and isLast, isBottom and isLastInGroup all return last. setFooterVisible writes first and
 * setHeaderVisible writes last, so the footer setter feeds the first/top readers and the header
 * setter feeds the last/bottom readers.
 */
package com.zoho.desk.conversation.chat;

import com.zoho.desk.conversation.pojo.ZDMessage;

/**
 * One row of the chat list. The subclass picks the row's view; first and last mark the message's
 * place in its sender's group (ChatViewModel sets them: the footer flag on the first message of a
 * group, the header flag on the last).
 */
public abstract class MessageModel {
    /**
     * Set once at construction. No subclass adds state except GapItem's gapSize.
     */
    private final ZDMessage message;
    /**
     * Both flags start false until a setter runs.
     */
    private boolean first;
    private boolean last;

    /**
     * Package-private, so rows are made only through the public subclasses.
     */
    MessageModel(ZDMessage message) {
        this.message = message;
    }

    public ZDMessage getMessage() { return message; }

    public boolean isFirst() { return first; }
    public boolean isLast() { return last; }
    public boolean isTop() { return first; }
    public boolean isBottom() { return last; }
    public boolean isFirstInGroup() { return first; }
    public boolean isLastInGroup() { return last; }

    public void setFooterVisible(boolean visible) { first = visible; }
    public void setHeaderVisible(boolean visible) { last = visible; }

    public static class InMessage extends MessageModel { public InMessage(ZDMessage m) { super(m); } }
    public static class ImageItem extends MessageModel { public ImageItem(ZDMessage m) { super(m); } }
    public static class AudioItem extends MessageModel { public AudioItem(ZDMessage m) { super(m); } }
    public static class FileItem extends MessageModel { public FileItem(ZDMessage m) { super(m); } }
    public static class OutMessage extends MessageModel { public OutMessage(ZDMessage m) { super(m); } }
    public static class ActionItem extends MessageModel { public ActionItem(ZDMessage m) { super(m); } }
    public static class ActorMessageModel extends MessageModel { public ActorMessageModel(ZDMessage m) { super(m); } }
    public static class OutTextItem extends MessageModel { public OutTextItem(ZDMessage m) { super(m); } }
    public static class LoaderMessageModel extends MessageModel { public LoaderMessageModel(ZDMessage m) { super(m); } }
    public static class OutAttachmentMessage extends MessageModel { public OutAttachmentMessage(ZDMessage m) { super(m); } }
    public static class OutFileItem extends MessageModel { public OutFileItem(ZDMessage m) { super(m); } }
    public static class KbArticleItem extends MessageModel { public KbArticleItem(ZDMessage m) { super(m); } }
    public static class FooterItem extends MessageModel { public FooterItem(ZDMessage m) { super(m); } }
    public static class MessageModelWrapper extends MessageModel { public MessageModelWrapper(ZDMessage m) { super(m); } }
    public static class ChatTimeItem extends MessageModel { public ChatTimeItem(ZDMessage m) { super(m); } }

    /** Stands for gapSize messages missing between two loaded ones. */
    public static class GapItem extends MessageModel {
        /**
         * Stays 0 until setGapSize is called.
         */
        private long gapSize;

        public GapItem(ZDMessage m) { super(m); }

        public long getGapSize() { return gapSize; }
        public void setGapSize(long gapSize) { this.gapSize = gapSize; }
    }
}
