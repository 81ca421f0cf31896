// Stand-in for the JChat module's EventType (jiguang.chat.entity), which no registry serves.
package jiguang.chat.entity;

public enum EventType {
    createConversation
}
