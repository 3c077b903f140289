// Stand-in for the chat UI kit's com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider (not
// available): the program only names it, as the type its chat listener returns (null: the
// default rows). The rows of the stand-in's message list are fixed, so it has no members.
package com.easemob.easeui.widget.chatrow;

/**
 * The kit's real interface declares methods for custom row types and their views.
 */
public interface EaseCustomChatRowProvider {
}
