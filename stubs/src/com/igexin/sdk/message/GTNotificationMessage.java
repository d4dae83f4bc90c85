// Stand-in for Getui's push SDK: a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
