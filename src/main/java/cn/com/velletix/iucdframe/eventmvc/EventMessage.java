package cn.com.velletix.iucdframe.eventmvc;

/**
 * An event message of a page or a plugin.
 */
public class EventMessage {
}
