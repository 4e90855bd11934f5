/*
 * A feedback category: id, title and description, all strings.
 */
package com.quaratra.planet.entity;

public class FeedbackEntity {

    public String feedbackTypeId;
    public String typeTitle;
    public String typeDesc;
}
