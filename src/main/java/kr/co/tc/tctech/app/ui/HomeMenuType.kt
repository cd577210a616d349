package kr.co.tc.tctech.app.ui

/**
 * Tells MainActivity.openMenu which screen a tapped home tile opens.
 */
enum class HomeMenuType {
    EQUIPMENT,       // 설비관리
    SUB_RESULT,      // 서브품실적
    PROCESS_RESULT,  // 공정실적
    SHIPPING,        // 출하관리
    HOLDING          // 홀딩실적
}
