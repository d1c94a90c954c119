package com.velnevio.mydefaultpname.presentations.checkins

/** The server's answer to a check-in: status "1" is a success; msg is empty for an unknown code. */
class CheckInPostResponse(val status: String = "", val msg: String = "")
