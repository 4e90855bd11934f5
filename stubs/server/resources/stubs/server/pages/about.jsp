<!DOCTYPE html>
<html lang="zh-CN">
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>关于我们</title>
</head>
<body>
<h1>关于星球</h1>
<p>星球是一个以兴趣和星域相连的社交应用。在这里，你可以发现身边志趣相投的人，加入属于你的星域，分享生活中的点滴。</p>
<p>我们希望每一位用户都能在星球上找到愿意倾听的朋友，也欢迎你通过“设置”里的“意见反馈”告诉我们你的想法。</p>
<p>阅读<a href="Aagreement.html">《用户协议》</a>和<a href="Ausege.jsp">《隐私政策》</a>。</p>
</body>
</html>
