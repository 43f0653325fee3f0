package com.zoho.desk.conversation.pojo.resources;

import java.util.HashMap;

/**
 * One label bundle of the chat server's resources (label key to text).
 */
public class ZDGCBOT {
    public HashMap<String, String> labels = new HashMap<>();
}
