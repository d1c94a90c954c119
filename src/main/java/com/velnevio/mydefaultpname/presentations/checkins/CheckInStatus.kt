package com.velnevio.mydefaultpname.presentations.checkins

/** A presentation's check-ins (preReg) of its capacity (ofTotal), or a status text when preReg is blank. */
class CheckInStatus(val preReg: String = "", val ofTotal: String = "", val status: String = "")
