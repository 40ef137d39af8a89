package zj.health.patient.event;

/**
 * Bus event posted when a task got no usable answer, e.g. no patient card to choose.
 */
public class TaskFailEvent {
}
