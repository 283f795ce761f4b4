package com.elvolio.xianying.view.barrage.model

/** One barrage text; [type] tells the user's own ones (DanmakuController.SEND_TYPE) from the others (0). */
class DanmakuEntity {
    var text: String = ""
    var type: Int = 0
}
