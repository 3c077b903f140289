// Stand-in for the chat SDK's MessageBody (com.easemob.chat, not available): the content of a
// message; callers cast it to the body class of the message's type.
package com.easemob.chat;

public abstract class MessageBody {
}
