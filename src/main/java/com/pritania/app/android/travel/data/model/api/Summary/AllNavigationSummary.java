/*
 * Holds six int counters, a count and an unread count for each of articles, tasks and messages,
 * through plain getters and setters with no checks. Every counter is 0 until its setter is called,
 * because Java zero-initialises int fields. toString prints all six in declaration order.
 */
package com.pritania.app.android.travel.data.model.api.Summary;

public class AllNavigationSummary {

    /**
     * 文章未读数
     */
    private int articleHasNoRead;
    /**
     * 任务数
     */
    private int taskCount;

    /**
     * 消息数
     */
    private int messageCount;

    /**
     * 任务未读数
     */
    private int taskHasNoRead;
    /**
     * 文章数
     */
    private int articleCount;
    /**
     * 消息未读数
     */
    private int messageHasNoRead;

    public int getArticleHasNoRead() {
        return articleHasNoRead;
    }

    public void setArticleHasNoRead(int articleHasNoRead) {
        this.articleHasNoRead = articleHasNoRead;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getTaskHasNoRead() {
        return taskHasNoRead;
    }

    public void setTaskHasNoRead(int taskHasNoRead) {
        this.taskHasNoRead = taskHasNoRead;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getMessageHasNoRead() {
        return messageHasNoRead;
    }

    public void setMessageHasNoRead(int messageHasNoRead) {
        this.messageHasNoRead = messageHasNoRead;
    }

    @Override
    public String toString() {
        // Field order here follows declaration order, not the getter order, so log output lists
        // articleHasNoRead first and messageHasNoRead last.
        return "AllNavigationSummary{" +
                "articleHasNoRead=" + articleHasNoRead +
                ", taskCount=" + taskCount +
                ", messageCount=" + messageCount +
                ", taskHasNoRead=" + taskHasNoRead +
                ", articleCount=" + articleCount +
                ", messageHasNoRead=" + messageHasNoRead +
                '}';
    }
}
