/*
 * Holds a sort mode and sorts lists of MyLibraryGroup in place, by title, by issue date or by
 * order/message time. Each mode selects one comparator.
 */
package com.evsanor.dravino.android.mylibrary;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class MyLibraryFilter implements Cloneable {
    public Mode mode;
    public String cid;

    public MyLibraryFilter(Mode mode) {
        this.mode = mode;
    }

    /**
     * Equality depends on mode alone, so two filters with different cid values are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MyLibraryFilter))
            return false;
        MyLibraryFilter filter = (MyLibraryFilter) object;
        return mode.equals(filter.mode);
    }

    public enum Mode {
        IssueDate,
        OrderDate,
        Alphabet
    }

    public void sort(List<MyLibraryGroup> values) {
        sortBy(mode, values);
    }

    /**
     * Sorts in place. A null or empty list is left as is, and a null mode matches no branch, so
     * the order does not change.
     */
    public static void sortBy(Mode mode, List<MyLibraryGroup> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        if (Mode.Alphabet.equals(mode)) {
            Collections.sort(values, new ByTitleComparator());
        } else if (Mode.IssueDate.equals(mode)) {
            Collections.sort(values, new ByIssueDateComparator());
        } else if (Mode.OrderDate.equals(mode)) {
            Collections.sort(values, new MessageIdComparator());
        }
    }

    /**
     * Orders newest issue date first.
     */
    public final static class ByIssueDateComparator implements Comparator<MyLibraryGroup> {
        private ByIssueDateComparator() {}

        @Override
        public int compare(MyLibraryGroup left, MyLibraryGroup right) {
            int i = right.getSortIssueDate().compareTo(left.getSortIssueDate());
            if (i == 0)
                i = left.getSortIssueDate().compareTo(right.getSortIssueDate());
            return i;
        }
    }

    /**
     * Orders ascending by simplified title. Equal titles are ordered newest issue first.
     */
    public final static class ByTitleComparator implements Comparator<MyLibraryGroup> {
        private ByTitleComparator() {}

        @Override
        public int compare(MyLibraryGroup left, MyLibraryGroup right) {
            int i = left.item.getTitleSimplified().compareTo(right.item.getTitleSimplified());
            if (i == 0)
                i = right.item.getIssueDate().compareTo(left.item.getIssueDate());
            return i;
        }
    }

    /**
     * Orders newest sent time first. If sent times tie and are not both zero, the higher message
     * id comes first. After that, the fallback key from getMessageId and then the issue date
     * decide, both descending. Example: two items with sent time 0 skip the message-id step and go
     * straight to the fallback key.
     */
    public final static class MessageIdComparator implements Comparator<MyLibraryGroup> {
        private MessageIdComparator() {}

        @Override
        public int compare(MyLibraryGroup left, MyLibraryGroup right) {
            Long leftMsgSentTime = left.item.getSentTime();
            Long rightMsgSentTime = right.item.getSentTime();
            int i = rightMsgSentTime.compareTo(leftMsgSentTime);

            if (i == 0 && (leftMsgSentTime != 0 || rightMsgSentTime != 0)) {
                i = right.item.getMessageId().compareTo(left.item.getMessageId());
            }

            if (i == 0) {
                Date leftIssueDate = left.item.getIssueDate();
                Long leftMsgId = getMessageId(left);

                Date rightIssueDate = right.item.getIssueDate();
                Long rightMsgId = getMessageId(right);

                i = rightMsgId.compareTo(leftMsgId);

                if (i == 0) {
                    i = rightIssueDate.compareTo(leftIssueDate);
                }
            }

            return i;
        }

        /**
         * Uses the message date when it is positive, and otherwise the message id. Example: a
         * message date of 0 yields the message id.
         */
        private Long getMessageId(MyLibraryGroup ml) {
            Long id = ml.item.getMessageDate();
            if (id <= 0)
                id = ml.item.getMessageId();
            return id;
        }
    }

    /**
     * Shallow copy: mode and cid are copied as references.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Throwable e) {
            Timber.e(e);
            throw null;
        }
    }
}
