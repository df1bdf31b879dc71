// Stand-in for SuperCalendar's com.ldf.calendar.component.State: what a drawn day is.
package com.ldf.calendar.component;

public enum State { CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT }
