// Stand-in for the Honor Push SDK's HonorPushDataMsg (com.hihonor.mcs:push): the data string of a
// data message, the only member the app calls.
package com.hihonor.push.sdk

class HonorPushDataMsg(val data: String?)
