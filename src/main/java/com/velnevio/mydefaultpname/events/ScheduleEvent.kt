package com.velnevio.mydefaultpname.events

/** Posted on the EventBus when the schedule changes; the open check-in scanner shows the time. */
class ScheduleEvent
