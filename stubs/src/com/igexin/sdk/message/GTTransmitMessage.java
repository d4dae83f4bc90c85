// Stand-in for Getui's push SDK: a pass-through message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
