/*
 * Wraps one PollPolicyReply under the field name response.
 */
package com.ju.component.rights.gamesdk.entity;

public class PollPolicyResponse {
    public PollPolicyReply response;
}
